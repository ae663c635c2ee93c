/*
 * Reads the Bundle built by GetCurrentSessionInfo_Result. When that Bundle holds a session bean,
 * it opens HallActivity with the current issue data and the chosen play method, then finishes the
 * calling activity. A failed request shows the generic request-failure toast, and a server
 * rejection shows the server's own message.
 */
package com.lorvonia.mohasomnanglite.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvonia.mohasomnanglite.api.bean.GetNowSessionResultBean;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.ui.activity.HallActivity;
import com.lorvonia.mohasomnanglite.util.ToastUtils;

public class JumpToBet2DFragment
{
    public static void jump(Activity activity, Bundle bundle, int PLAY)
    {
        if (bundle.getInt(GetCurrentSessionInfo_Result.KEY_STATUS) == GetCurrentSessionInfo_Result.STATUS_SUCCESS)
        {
            // The cast relies on KEY holding either a GetNowSessionResultBean or null, as
            // GetCurrentSessionInfo_Result writes it.
            GetNowSessionResultBean dataBean = (GetNowSessionResultBean) bundle.getSerializable(GetCurrentSessionInfo_Result.KEY);
            // A null bean together with STATUS_SUCCESS means the server answered with a code other
            // than "_0000", so its message is shown instead.
            if (dataBean == null)
            {
                ToastUtils.centerToastShort(activity, bundle.getString(GetCurrentSessionInfo_Result.KEY_MESSAGE));
            }
            else
            {
                GetNowSessionResultBean.NowIssueInfoBean nowIssueInfoBean = dataBean.getNow_issue_info();
                SessionBaseInfoBean sessionBaseInfoBean = null;
                try
                {
                    // now_time is trimmed and parsed as a long. If it is not a number, the
                    // exception is caught before HallActivity is started, so the current activity
                    // stays open and nothing else happens.
                    sessionBaseInfoBean = new SessionBaseInfoBean(nowIssueInfoBean.getStop_time(), nowIssueInfoBean.getIssue(), nowIssueInfoBean.getLottery_time()
                            , Long.parseLong(nowIssueInfoBean.getNow_time().trim()));
                    Intent intent = new Intent(activity, HallActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable(HallActivity.PARAM_SESSION_INFO, sessionBaseInfoBean);
                    bundle1.putInt(HallActivity.PARAM_PLAY_METHOD, PLAY);
                    intent.putExtras(bundle1);
                    Constants.isJumpToBetFromOtherActivity = true;
                    activity.startActivity(intent);
                    activity.finish();
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            ToastUtils.showRequestFailToast(activity);
        }
    }
}
