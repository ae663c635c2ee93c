/*
 * Shows one private message, whose id arrives through the fragment arguments. onCreateView wires
 * the title bar and text views, then fetches the message with Retrofit while a loading dialog is
 * shown. A response with code "_0000" puts the title in both the title bar and the title view. The
 * content is set with its first line indented by the width of two characters. Any other code is
 * passed to AutoLogin and its message is toasted. The back row reports to the host activity, which
 * must implement OnFragmentInteractionListener.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GetPrivateMsgContent;
import com.lorvonia.mohasomnanglite.api.bean.PrivateMsgContentBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私信详情
 */
public class PrivateMsgContentFragment extends Fragment {


    private OnFragmentInteractionListener mListener;

    private Context mContext;
    private String TAG = getClass().getSimpleName();

    /**
     * These argument keys are written by newInstance and read back in onCreate. The value under
     * "id" is the one sent in the request.
     */
    private static final String ARG_PARAM1 = "id";
    private static final String ARG_PARAM2 = "param2";

    private String id;
    private String mParam2;


    public PrivateMsgContentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PrivateMsgContentFragment.
     */
    public static PrivateMsgContentFragment newInstance(String param1, String param2) {
        // The values go into a Bundle rather than fields, so the framework can recreate the
        // fragment with the same id through the empty constructor.
        PrivateMsgContentFragment fragment = new PrivateMsgContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id stays null and is still passed to the request.
        if (getArguments() != null) {
            id = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Taken before initViews and the request because both read it. Being the application
        // context, it outlives the activity for toasts shown in late callbacks.
        mContext = getActivity().getApplicationContext();
        // Order matters here: initViews must run before getDatas, since the response callback
        // writes into the text views that initViews looks up.
        View view = inflater.inflate(R.layout.fragment_private_msg_content, container, false);

        //初始化Views
        initViews(view);


        //获取数据
        getDatas();

        return view;
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        //展示Loading框
        LoadingDialog.showLoadingDialog(getActivity());
        // Retrofit's enqueue runs the request in the background and delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views directly.
        GetPrivateMsgContent api = RetrofitCreateHelper.createApi(GetPrivateMsgContent.class);

        // Sends two fixed leading strings, the current app language, the stored user token and the
        // message id from the arguments.
        Call<PrivateMsgContentBean> call = api.commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                id);
        call.enqueue(new Callback<PrivateMsgContentBean>() {
            @Override
            public void onResponse(Call<PrivateMsgContentBean> call, Response<PrivateMsgContentBean> response) {
                //关闭loading框
                LoadingDialog.dissmissLoadingDialog();
                // A null body, which Retrofit gives for a non-successful HTTP status, only closes
                // the dialog. Nothing is shown and no toast appears.
                if(response.body() != null) {
                    // Only "_0000" displays the message. Any other code is handed to AutoLogin
                    // with its message and a final argument of false, and the server message is
                    // also toasted.
                    if (response.body().getCode().equals("_0000")) {
                        showData(response.body().getData());
                    } else {
                        //自动登录
                        AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, false);
                        ToastUtils.centerToastShort(mContext,response.body().getMessage());
                    }
                }
            }
            // Network or parsing failures close the dialog and show the generic request-failure
            // toast.
            @Override
            public void onFailure(Call<PrivateMsgContentBean> call, Throwable t) {
                //关闭loading框
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }


    /**
     * 展示数据
     */
    private void showData(PrivateMsgContentBean.DataBean dataBean) {
        // The message title replaces the empty title bar text set in wdgetInit and also fills the
        // title view.
        tv_content_title_privatemsg.setText(dataBean.getTitle());
        tv_title_title_bar.setText(dataBean.getTitle());
        Paint paint = new Paint();
        // The Paint gets this dimension as its text size, so the measured indent is in pixels at
        // that size.
        paint.setTextSize(mContext.getResources().getDimension(R.dimen.textzise_privatemsg_content));
        int width = (int) paint.measureText("字符");//首先获取一个汉字或字符的宽度

        tv_content_content_privatemsg.setText(createIndentedText(dataBean.getContent(), width, 0));
    }

    /**
     * One LeadingMarginSpan.Standard covers the whole text from 0 to its length. It indents the
     * first line of every paragraph by marginFirstLine and all other lines by marginNextLines, so
     * each paragraph in the content gets its own indented opening line. An empty text gives an
     * empty span range.
     */
    public SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines),
                0, text.length(), 0);
        return result;
    }

    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_content_title_privatemsg;
    private TextView tv_content_content_privatemsg;

    /**
     * 初始化Views
     */
    private void initViews(View view) {
        wdgetInit(view);
    }


    /**
     * 控件初始化
     *
     * @param view
     */
    private void wdgetInit(View view) {

        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // Same title bar sizing as the other screens: pad by the status bar height on API 19 and
        // above, otherwise set the height to screen height * height_percent_top_title / 100.
        if (Build.VERSION.SDK_INT > 18) { //19以上才我们才能获取到
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            //设置title_bar高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(layoutParams);
        }

        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        // The resource title is set and then cleared to an empty string, so the bar stays blank
        // until showData supplies the message title.
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_lowercase_message)); //这里先设成个定值
        tv_title_title_bar.setText("");
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        // A back tap reports 24 with ACTION_BACK to the host. mListener is read at click time, so
        // the fragment must still be attached.
        rela_back_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 反馈给Activity 根据ACTION进行操作
                mListener.onFragmentInteraction(24, ACTION_BACK);
            }
        });

        tv_content_title_privatemsg = (TextView) view.findViewById(R.id.tv_content_title_privatemsg);
        tv_content_content_privatemsg = (TextView) view.findViewById(R.id.tv_content_content_privatemsg);

    }

    //弹返回键后跳转用的
    public int ACTION_BACK = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach with a RuntimeException.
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
        // Clearing the reference means the fragment no longer holds the activity after leaving it.
        mListener = null;
    }

}
