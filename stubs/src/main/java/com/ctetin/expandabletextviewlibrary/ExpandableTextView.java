// Stand-in for MZCretin's com.ctetin.expandabletextviewlibrary.ExpandableTextView (not served): a
// TextView showing its content in a few lines, ellipsized; a tap reports the state to the listener
// and, when asked for, expands or contracts the text.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.model.StatusType;

/**
 * Collapsed text is cut to four lines with an ellipsis, and a tap anywhere on the view toggles the
 * text and reports it; unlike the library, this stub draws no expand or contract label and parses
 * no links.
 */
public class ExpandableTextView extends TextView {

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private static final int LIMIT_LINES = 4;

    private String content;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(LIMIT_LINES);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        setText(content);
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener,
                                                 boolean needRealExpandOrContract) {
        setOnClickListener(v -> {
            StatusType type = expanded ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
            if (needRealExpandOrContract) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : LIMIT_LINES);
            }
            if (listener != null) listener.onClick(type);
        });
    }
}
