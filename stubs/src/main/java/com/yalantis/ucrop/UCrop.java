// Stand-in for UCrop of uCrop (PictureSelector's fork io.github.lucksiege:ucrop, not served). There
// is no crop screen: start() hands back the pictures it is given, uncropped, as the crop result
// that PictureSelector reads in the fragment's onActivityResult.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final ArrayList<String> dataSource;

    private UCrop(Uri source, @Nullable ArrayList<String> dataSource) {
        this.source = source;
        this.dataSource = dataSource == null ? new ArrayList<>() : dataSource;
    }

    /**
     * The destination is ignored and nothing is cropped, so the result carries the source picture
     * itself, unlike uCrop, which saves the crop to the destination and returns that.
     */
    public static UCrop of(Uri source, Uri destination, @Nullable ArrayList<String> dataSource) {
        return new UCrop(source, dataSource);
    }

    /**
     * The engine is dropped here; uCrop uses it to load the picture shown on its crop screen.
     */
    public UCrop setImageEngine(UCropImageEngine engine) {
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        if (dataSource.size() > 1) {
            JSONArray outputs = new JSONArray();
            try {
                for (String path : dataSource) {
                    outputs.put(new JSONObject().put("outPutPath", path));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            result.putExtra(MediaStore.EXTRA_OUTPUT, outputs.toString());
        } else {
            result.putExtra(EXTRA_OUTPUT_URI, source);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
            }
        });
    }
}
