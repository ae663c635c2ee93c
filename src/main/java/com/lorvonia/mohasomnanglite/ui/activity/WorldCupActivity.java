/*
 * Hosts the world-cup betting fragment and decides what the back action does, based on the step
 * the fragment reports. Fragments call onFragmentInteraction with a sender code and a target, and
 * the step stored in currentFragment is read by onBackPressed. At step 1, leaving needs
 * confirmation through a dialog whose answer arrives at mHandler.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.BetWorldCupFragment;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;

public class WorldCupActivity extends BaseActivity implements OnFragmentInteractionListener {

    private FragmentManager manager;
    private FragmentTransaction transaction;
    private BetWorldCupFragment betWorldCupFragment;

    /**
     * Holds 0, 1 or 2, set from sender codes 33, 34 and 35. Only the value 1 changes how back
     * behaves.
     */
    private int currentFragment=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_cup);
        manager = getSupportFragmentManager();
        // Runs only on first creation. After recreation the FragmentManager restores the fragment
        // itself, so betWorldCupFragment stays null in that case.
        if (savedInstanceState == null) {
            betWorldCupFragment = BetWorldCupFragment.newInstance();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.root_worldcup, betWorldCupFragment);
            transaction.commit();
        }

    }

    @Override
    public void onFragmentInteraction(int from, int to) {
        switch (from) {
            case 33:
                if (to == 0) {
                    onBackPressed();
                } else if (to == 1) {
                    currentFragment=0;
                }
                break;
            case 34:
                // Sender 34 with target 0 asks for confirmation instead of leaving directly.
                if (to == 0) {
                    ConfirmAlertDialog.showDialog(WorldCupActivity.this,getResources().getString(R.string.tv_note_submit_orders),getResources().getString(R.string.worldcup_quits_deleted),mHandler,1,true);
                } else if (to == 1) {
                    currentFragment=1;
                }
                break;
            case 35:
                if (to == 0) {
                    onBackPressed();
                }else if(to == 1){
                    currentFragment=2;
                }
                break;
        }
    }

    // Message 1 is sent when the user confirms leaving the order confirmation
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                // The step must be reset first, otherwise onBackPressed would show the dialog
                // again instead of leaving.
                currentFragment=0;
                onBackPressed();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Any step other than 1 falls through to the normal back handling.
        if(currentFragment==1){
            ConfirmAlertDialog.showDialog(WorldCupActivity.this,getResources().getString(R.string.tv_note_submit_orders),getResources().getString(R.string.worldcup_quits_deleted),mHandler,1,true);
        }else{
            super.onBackPressed();
        }
    }

}
