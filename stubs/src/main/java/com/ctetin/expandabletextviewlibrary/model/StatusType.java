// Stand-in for ExpandableTextView's com.ctetin.expandabletextviewlibrary.model.StatusType (not served).
package com.ctetin.expandabletextviewlibrary.model;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
