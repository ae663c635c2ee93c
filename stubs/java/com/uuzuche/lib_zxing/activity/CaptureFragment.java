// Stand-in for lib_zxing's CaptureFragment (not served by any registry here): the camera is a
// device and can't run here, so the fragment shows its layout (or a dark placeholder) and reports
// an opened camera; handleDecode hands in a decoded text as the camera's decoder would.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    public interface CameraInitCallBack {
        /** e is null when the camera opened. */
        void callBack(Exception e);
    }

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.DKGRAY);
        return preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cameraInitCallBack != null) {
            cameraInitCallBack.callBack(null);
        }
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    /** Called back once the view exists; at once if it already does. */
    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        cameraInitCallBack = callBack;
        if (getView() != null) {
            callBack.callBack(null);
        }
    }

    /** Delivers a decoded text to the AnalyzeCallback; an empty text is a failed decode. */
    public void handleDecode(String text) {
        if (analyzeCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(null, text);
        }
    }
}
