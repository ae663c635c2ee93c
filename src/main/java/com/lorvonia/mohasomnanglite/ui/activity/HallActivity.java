package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.Bet2DFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.HowToPlayFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.SubmitOrdersFragment;

/**
 * Hosts the lottery betting flow in R.id.root_hall_activity: Bet2DFragment first, then the shop
 * car, the order submission and the how-to-play page, each on the back stack.
 */
public class HallActivity extends BaseActivity implements OnFragmentInteractionListener {

    /** SessionBaseInfoBean (Parcelable) of the issue to bet on. */
    public static final String PARAM_SESSION_INFO = "session_info";
    /** int play method: 0 2D, 1 3D, 2 5D, 3 5D+. */
    public static final String PARAM_PLAY_METHOD = "play_method";
    /** int, 1 opens 2D in quick mode. */
    public static final String PARAM_PLAY_METHOD_QUICK = "play_method_quick";

    private static final String TAG_BET = "Bet2DFragment";

    private FragmentManager manager;
    private Bet2DFragment bet2DFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall);
        manager = getSupportFragmentManager();

        if (savedInstanceState == null) {
            SessionBaseInfoBean session = null;
            int playMethod = 0;
            int quick = 0;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                session = extras.getParcelable(PARAM_SESSION_INFO);
                playMethod = extras.getInt(PARAM_PLAY_METHOD, 0);
                quick = extras.getInt(PARAM_PLAY_METHOD_QUICK, 0);
            }
            bet2DFragment = Bet2DFragment.newInstance(session, playMethod, quick);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
            // Not put on the back stack, so back from the bet page leaves the activity.
            transaction.add(R.id.root_hall_activity, bet2DFragment, TAG_BET);
            transaction.commit();
        } else {
            // After recreation the fragment manager has restored the bet page itself.
            bet2DFragment = (Bet2DFragment) manager.findFragmentByTag(TAG_BET);
        }
    }

    private void startTransaction(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.root_hall_activity, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(int fragment, int action) {
        // 8: Bet2DFragment, 9: ShopCarFragment, 22: SubmitOrdersFragment, 0x17: HowToPlayFragment
        if (fragment == 8) {
            if (bet2DFragment == null) {
                bet2DFragment = (Bet2DFragment) manager.findFragmentByTag(TAG_BET);
            }
            if (action == bet2DFragment.ACTION_BACK) {
                onBackPressed();
            } else if (action == bet2DFragment.ACTION_GO_HOW_TO_PLAY) {
                startTransaction(HowToPlayFragment.newInstance());
            }
        } else if (fragment == 9) {
            if (action == 0) {//back or add more bets: back to the bet page
                onBackPressed();
            }
        } else if (fragment == 22) {
            if (action == SubmitOrdersFragment.ACTION_BACK) {
                onBackPressed();
            } else if (action == SubmitOrdersFragment.ACTION_SUMIT_SUCCESS) {
                // Orders are placed: drop the shop car and submit pages and show the bet page again.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } else if (fragment == 0x17) {
            if (action == 0) {//back
                onBackPressed();
            }
        }
    }
}
