/*
 * Shows a points description web page in a bridge web view, under a custom title bar. onCreateView
 * first stores the application context and inflates the layout, then runs initViews, which hands
 * off to wdgetInit. wdgetInit sizes the title bar, sets the title, builds the page URL from the
 * app language and loads it, and hooks up the back row. A page error shows a request-failure
 * toast. A tap on the back row is reported to the host activity, which onAttach requires to
 * implement OnFragmentInteractionListener.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.MyBridgeWebView;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

/**
 * 积分说明Fragment
 */
public class PointDescriptionFragment extends Fragment implements View.OnClickListener {


    /**
     * Host activity callback. It is set in onAttach and cleared in onDetach, so it can only be
     * used while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Application context taken in onCreateView. wdgetInit and the web view error callback both
     * read it.
     */
    private Context mContext;

    public PointDescriptionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PointDescriptionFragment.
     */
    public static PointDescriptionFragment newInstance() {
        return new PointDescriptionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This is assigned before initViews because wdgetInit reads mContext for the status bar
        // height, the screen height and string resources.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_point_description, container, false);

        //初始化Views
        initViews(view);

        return view;
    }

    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    /**
     * MyBridgeWebView实例
     */
    private MyBridgeWebView webview_point_description;


    /**
     * 初始化Views
     */
    private void initViews( View view) {
        wdgetInit(view);
    }


    /**
     * 控件初始化
     * @param view
     */
    private void wdgetInit(View view) {

            rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
            // On API 19 and above the bar keeps its layout height and gets top padding equal to
            // the status bar height. Below that, its height is set to a percentage of the screen
            // height. For example, a 1920 px screen with a percent of 8 gives 1920*8/100 = 153 px;
            // multiplying before dividing keeps integer division from truncating the percent.
            if(Build.VERSION.SDK_INT >18 ) { //19以上才我们才能获取到
                rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0) ;
            }else{
                //设置title_bar高度
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        ,Util.getScreenHeight(mContext)* Constants.height_percent_top_title/100);
                rela_top_title_bar.setLayoutParams(layoutParams);
            }

        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_description_point_mall));

        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);

        webview_point_description = (MyBridgeWebView)view.findViewById(R.id.webview_point_description);

        //语言处理："zn"用"cn"，其余取前两位
        String applanguage;
        // "zn" is sent as "cn", and any other value contributes its first two characters, so
        // "en_US" gives "en". APPLanguage must therefore hold at least two characters, or
        // substring throws.
        if(Constants.APPLanguage.equals("zn")){
            applanguage = "cn";
        }else{
            applanguage = Constants.APPLanguage.substring(0,2);
        }
        // The pieces are joined with no separator added, so any slashes between them must already
        // be part of the constants.
        String url = Constants.URL_DISCOVER + applanguage +  Constants.URL_POINT_DESCRIPTION;
        webview_point_description.loadUrl(url);
        //监听error，断网情况
        webview_point_description.setWebViewClient(new BridgeWebViewClient(webview_point_description){
            // Only defers to BridgeWebViewClient, so the bridge's own page-finished handling still
            // runs.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            // Runs the bridge client's error handling first, then shows the shared failure toast
            // through the application context.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ToastUtils.showRequestFailToast(mContext);
            }
        });



        rela_back_title_bar.setOnClickListener(this);

    }

    //弹返回键后跳转用的
    public int ACTION_BACK=0;
    /**
     * Reports a back tap to the host with the fixed value 28 and ACTION_BACK (0), leaving the
     * activity to decide where to go. mListener must be non-null, meaning the fragment is
     * attached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                // 反馈给Activity 根据ACTION进行操作
                mListener.onFragmentInteraction(28, ACTION_BACK);
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time with a RuntimeException that names the
        // context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
