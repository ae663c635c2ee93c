/*
 * Runs a two-step password change inside one container view. On a fresh start the first step is
 * added. When that step reports it wants to go on, the second step replaces it and is put on the
 * back stack, so a back press returns to the first step. Both steps report through
 * onFragmentInteraction with a step id and an action: back actions go to onBackPressed, and the
 * second step's confirm action closes the activity.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.ModifyPWDFragment1;
import com.lorvonia.mohasomnanglite.ui.fragment.ModifyPWDFragment2;

public class ModifyPwdActivity extends BaseActivity implements OnFragmentInteractionListener {

    private FragmentManager manager;
    private ModifyPWDFragment1 modifyPWDFragment1;
    private ModifyPWDFragment2 modifyPWDFragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        manager =getSupportFragmentManager();

        // Add the first step only on a fresh start; after recreation the fragment manager restores
        // the fragment it already holds, and adding again would put a second copy in the
        // container.
        if(savedInstanceState==null)
        {
            modifyPWDFragment1=ModifyPWDFragment1.newInstance();
            FragmentTransaction transaction=manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
            // Added without a back stack entry, unlike later steps, so it stays at the base of the
            // flow.
            transaction.add(R.id.root_modify_activity, modifyPWDFragment1,"");
            transaction.commit();
        }

    }

    /**
     * Swaps the container's content for the given fragment and records the swap on the back stack
     * under the class's simple name, so a back press reverses it using the last two (pop)
     * animations.
     */
    private void startTransaction(Fragment fragment) {
        if (manager == null) {
            manager =getSupportFragmentManager();
        }
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.root_modify_activity, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();

    }

    @Override
    public void onFragmentInteraction(int fragment, int action) {
        // 12: first password step, 13: second password step
        if(fragment==12)
        {
            if(action==modifyPWDFragment1.ACTION_BACK)
            {
                onBackPressed();
            }else if(action==modifyPWDFragment1.ACTION_GOTO_NETXT)
            {
               // Reuse one second-step instance across repeated next actions instead of building a
               // new one each time.
               if(modifyPWDFragment2==null)
               {
                   modifyPWDFragment2=ModifyPWDFragment2.newInstance();

               }
               startTransaction(modifyPWDFragment2);
            }

        }
        else if(fragment==13)
        {
            if(action==modifyPWDFragment1.ACTION_BACK)
            {
                onBackPressed();
            }else if(action==modifyPWDFragment2.ACTION_GOTO_CONFIRM)
            {
                // Closes the whole activity, so the flow ends rather than popping back to the
                // first step.
                finish();
            }
        }

    }
}
