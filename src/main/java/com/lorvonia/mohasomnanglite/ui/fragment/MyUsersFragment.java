/*
 * Shows a pull-to-refresh, pageable list of downline users fetched from the "offline/list"
 * endpoint, and a search box that fetches one user from "offline/info". onCreateView builds the
 * views and starts the first load with a loading dialog. The first successful page creates the
 * adapter and only then wires the item, refresh and load-more listeners. Refresh reloads from the
 * start, load-more passes the last shown user id as a cursor, and both feed dealDatas, which
 * either replaces or appends. Item taps and search results are handed to the attached host, which
 * must implement SwitchFragmentListener, to open a MyUsersDetailsFragment.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.MyUsersRVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineListBean;
import com.lorvonia.mohasomnanglite.api.bean.GetOneDownlineInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.inter.SwitchFragmentListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyUsersFragment extends Fragment implements View.OnClickListener{
	private String TAG = getClass().getSimpleName();
	private Context mContext = null;
	private SwitchFragmentListener mListener = null;

	private RelativeLayout rela_top_title_bar;
	private RelativeLayout rela_back_title_bar;
	private TextView tv_title_title_bar;
	private EditText edt_my_users;
	private ImageView iv_search_my_users;
	private PullRefreshLayout pullrefresh_my_users;
	private RecyclerView rv_my_users;

	private MyUsersRVAdapter myUsersRVAdapter;

	public static MyUsersFragment newInstance() {
		return new MyUsersFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The application context is kept for requests, toasts and resource lookups, and it stays
		// valid after the fragment detaches.
		mContext = getActivity().getApplicationContext();
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_my_users, container, false);

		initViews(rootView);
		// A null cursor makes this the first page, and passing true shows the blocking loading
		// dialog for this first load only.
		getDatas(true,null);

		return rootView;
	}

	/**
	 * The cursor decides the request shape: a null or empty last_user_id requests the first page,
	 * and any other value is sent as "last_user_id" to get the page after that user.
	 */
	private void getDatas(boolean isShowLoading, final String last_user_id) {
		if (isShowLoading){
			LoadingDialog.showLoadingDialog(getActivity());
		}
		Map<String, String> params = BaseRequestParam.getBaseParam(mContext);
		if (last_user_id!=null && !last_user_id.isEmpty()){
			params.put("last_user_id", last_user_id);
		}
		RetrofitRequest.sendPostRequest("offline/list", params, GetDownlineListBean.class, new ResultHandler<GetDownlineListBean>(mContext) {

			@Override
			public void onBeforeResult() {
				// The dialog and both pull indicators are cleared here, and again on failure, so
				// neither a refresh nor a load-more spinner is left running.
				LoadingDialog.dissmissLoadingDialog();
				pullrefresh_my_users.setRefreshing(false);
				pullrefresh_my_users.setLoading(false);
			}

			@Override
			public void onResult(GetDownlineListBean recallJsonBean) {
				// "_0000" is the success code
				if (recallJsonBean.getCode().equals("_0000")){
					dealDatas(recallJsonBean.getData(),last_user_id);
				}else{
					// Non-success codes, including the message from the server, are passed to
					// AutoLogin instead of touching the list.
					AutoLogin.login(getActivity(),recallJsonBean.getCode(), recallJsonBean.getMessage(),null, true);
				}
			}

			@Override
			public void onAfterFailure() {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
                pullrefresh_my_users.setRefreshing(false);
                pullrefresh_my_users.setLoading(false);
			}

		});

	}

	/**
	 * The response list must really be an ArrayList, because it is cast before it reaches the
	 * adapter.
	 */
	private void dealDatas(List<GetDownlineListBean.DataBean> fundBeens,final String last_user_id) {

		// The first successful response always creates the adapter, whatever the cursor was, and
		// setRVAdapter attaches it and registers the refresh and load-more listeners.
		if (myUsersRVAdapter == null){
			myUsersRVAdapter = new MyUsersRVAdapter(mContext, (ArrayList<GetDownlineListBean.DataBean>) fundBeens);
			setRVAdapter();
		}else{
			// A non-empty cursor means load-more, so items are appended; otherwise it was a
			// refresh, so the list is replaced.
			if(last_user_id!=null && !last_user_id.isEmpty()){
				myUsersRVAdapter.addData((ArrayList<GetDownlineListBean.DataBean>) fundBeens);
			}else{
				myUsersRVAdapter.setData((ArrayList<GetDownlineListBean.DataBean>) fundBeens);
			}
		}

	}

	private void initViews(View rootView) {
		rela_top_title_bar = (RelativeLayout) rootView.findViewById(R.id.rela_top_title_bar);
		rela_top_title_bar.setBackgroundResource(R.drawable.share_link_bg_title_bar);
		rela_back_title_bar = (RelativeLayout) rootView.findViewById(R.id.rela_back_title_bar);
		tv_title_title_bar = (TextView) rootView.findViewById(R.id.tv_title_title_bar);

		// On API 19 and above the bar keeps its height and gains top padding equal to the status
		// bar height. Older versions instead get a fixed height as a percentage of screen height,
		// multiplied before dividing in integers, e.g. a 1920-pixel screen at 8 percent gives 153.
		if (Build.VERSION.SDK_INT>18){
			rela_top_title_bar.setPadding(0,Util.getStatusBarHeight(mContext),0,0);
		}else{
			rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					Util.getScreenHeight(mContext) * Constants.height_percent_top_title/100));
		}
		tv_title_title_bar.setText(mContext.getResources().getString(R.string.my_users));

		edt_my_users = (EditText) rootView.findViewById(R.id.edt_my_users);
		iv_search_my_users = (ImageView) rootView.findViewById(R.id.iv_search_my_users);
		pullrefresh_my_users = (PullRefreshLayout) rootView.findViewById(R.id.pullrefresh_my_users);
		rv_my_users = (RecyclerView) rootView.findViewById(R.id.rv_my_users);
		rv_my_users.setLayoutManager(new LinearLayoutManager(mContext));

		//设置监听器
		setListener();
	}

	/**
	 * Called once, when the adapter is first created, so pulling before the first page has loaded
	 * triggers no reload.
	 */
	private void setRVAdapter() {
		//设置条目点击监听
		myUsersRVAdapter.setOnItemClickListener(new OnItemClickListener_RV() {
			@Override
			public void itemClick(View view, int position) {
				goToUserSDetail(position);
			}
		});

		//设置适配器
		rv_my_users.setAdapter(myUsersRVAdapter);

		//设置刷新监听
		pullrefresh_my_users.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDatas(false,null);
			}
		});
		//设置分页加载监听
		pullrefresh_my_users.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// The cursor is the user id of the last item: with 20 items it is item 19's id.
				// With 0 items it is null, so the load acts as a refresh and replaces the list.
				int count = myUsersRVAdapter.getItemCount();
				getDatas(false,count > 0 ? myUsersRVAdapter.getItem(count-1).getUser_id() : null);
			}
		});
	}

	/**
	 * Opens the details fragment by user id, whereas a search hands over the already fetched bean.
	 */
	private void goToUserSDetail(int position) {
		String user_id = myUsersRVAdapter.getItem(position).getUser_id();
		mListener.switchFragment(MyUsersDetailsFragment.newInstance(user_id));
	}

	private void setListener() {
		rela_back_title_bar.setOnClickListener(this);
		iv_search_my_users.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rela_back_title_bar:
				getActivity().onBackPressed();
				break;
			case R.id.iv_search_my_users:
				// Search runs only when the box holds text, and that text is sent unchanged as
				// "uid".
				String uid = edt_my_users.getText().toString();
				if (uid!=null && !uid.isEmpty()){
					searchAccount(uid);
				}
				break;
		}
	}

	/**
	 * A single lookup: on success the details fragment gets the whole response bean, and the list
	 * is not changed.
	 */
	private void searchAccount(final String uid) {
		LoadingDialog.showLoadingDialog(getActivity());
		Map<String, String> params = BaseRequestParam.getBaseParam(mContext);
		params.put("uid", uid);
		RetrofitRequest.sendPostRequest("offline/info", params, GetOneDownlineInfoBean.class, new ResultHandler<GetOneDownlineInfoBean>(mContext) {

			@Override
			public void onBeforeResult() {
				LoadingDialog.dissmissLoadingDialog();
			}

			@Override
			public void onResult(GetOneDownlineInfoBean bean) {
				if (bean.getCode().equals("_0000")){
					if (mListener != null){
						// The listener is checked because the response can arrive after onDetach
						// has cleared it.
						mListener.switchFragment(MyUsersDetailsFragment.newInstance(bean));
					}
				}else{
					AutoLogin.login(getActivity(),bean.getCode(), bean.getMessage(),null, true);
				}
			}

			@Override
			public void onAfterFailure() {
				LoadingDialog.dissmissLoadingDialog();
				ToastUtils.showRequestFailToast(mContext);
			}

		});

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to a host that is not a SwitchFragmentListener fails at once, so every later
		// switchFragment call has a target while the fragment is attached.
		if (context instanceof SwitchFragmentListener) {
			mListener = (SwitchFragmentListener) context;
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

	@Override
	public void onResume() {
		super.onResume();
        // onPageStart and onPageEnd use the same page name, paired across onResume and onPause, so
        // each visible period is recorded as one page view.
        MobclickAgent.onPageStart("\u4ee3\u7406\u4e0b\u7ebf\u9875");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u4ee3\u7406\u4e0b\u7ebf\u9875");
	}

}
