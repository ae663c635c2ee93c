/*
 * Shows a full-screen dialog that counts down to a draw and then reveals four results (A1, B2, C3,
 * D4 from the bean) one character at a time in five rolling digit columns. showGifDialog builds
 * the dialog, wires listeners and starts a once-per-second countdown. showLotteryResult is called
 * later with the drawn numbers; it stops the countdown and starts the first column rolling. From
 * there everything runs as a chain through the single static handler: a message cancels one column
 * and starts the next, and each column's end listener lands its real digit and schedules the
 * following message. After the fifth column, startTransAni moves the finished row into its result
 * slot, FLAG_CurrentPrize advances and the cycle repeats until the fourth prize, after which the
 * dialog closes itself; all state is static and each showGifDialog resets it.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.bean.LastSessionInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAnimationStatus;
import com.lorvonia.mohasomnanglite.function.SaveSession;
import com.lorvonia.mohasomnanglite.function.StartRequestOpenResult;
import com.lorvonia.mohasomnanglite.service.PollingService;
import com.lorvonia.mohasomnanglite.service.PollingUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.Random;

/**
 * Every member is static, so the class itself acts as the controller of the one dialog that can
 * exist at a time.
 */
public class OpenAwardAniDialog {
    /**
     * Set when the user closes the dialog or it is dismissed, and reset to false by showGifDialog.
     * While it is true, showLotteryResult does nothing, so a result that arrives after a close
     * does not restart the animation.
     */
    private static boolean isCloseBeforeLottery;
    /**
     * Milliseconds each column rolls before the next message cancels it. With 6000, the five
     * columns of one prize row roll for about 30 seconds, followed by the 500 ms pause and the 500
     * ms move.
     */
    private static int TIME_ROLL = 6000; // time roll

    /**
     * Countdown length in seconds, copied into countDownTime by each showGifDialog. It is public,
     * so callers can change it before showing the dialog. With 181 the first tick shows 3:00,
     * because the tick decrements before drawing.
     */
    public static int TIME = 181; // countdown time
    /**
     * Seconds left in the countdown; runnable_refreshDate lowers it by one per second until it
     * reaches 0.
     */
    private static int countDownTime = 181;
    private static boolean isBeginningOpen;
    private static boolean firstNumHasBegin;
    private static Resources resources;
    /**
     * The millionsTime fields hold each column's start timestamp and the animation fields hold its
     * latest repeat timestamp. Their difference is the elapsed rolling time, which picks the next
     * bounce length in that column's listener.
     */
    private static long millionsTime1, millionsTime2, millionsTime3, millionsTime4, millionsTime5;
    private static long animation1, animation2, animation3, animation4, animation5;
    /**
     * The prize row being revealed, 1 to 4 for A1 to D4. showGifDialog starts it at 1, and message
     * 10 or 6 advances it after a row's move. The end listeners read it to choose which string to
     * take digits from.
     */
    private static int FLAG_CurrentPrize = 1;
    /**
     * Private copy of the drawn results. Each getter must return at least five characters, because
     * digits are taken with substring at indexes 0 to 4.
     */
    private static LastSessionInfoBean lastSessionInfoBean;
    private static Thread countDownThread;

    /**
     * linear1 to linear5 are the five rolling digit columns. The _over layouts are the four result
     * rows, and the _run layouts are the bars that startTransAni slides toward those rows.
     */
    private static LinearLayout linear1,
            linear2,
            linear3,
            linear4,
            linear5,
            linear1_over,
            linear2_over,
            linear3_over,
            linear4_over,
            linear1_run,
            linear2_run,
            linear3_run,
            linear4_run,
            linear_top,
            linear_top_run,
            linear_countdown_gifdia;
    /**
     * Two images for the run bar: bottom is shown while digits roll, and top is shown after a
     * row's fifth digit lands.
     */
    private static TextView tv_redball_runbar_top, tv_redball_runbar_bottom;
    /**
     * tv_prize is the label above the rolling columns; its background is swapped to the next
     * prize's image. tv_prize_1 to tv_prize_4 are the labels animated into each result row.
     */
    private static TextView tv_prize, tv_prize_1, tv_prize_2, tv_prize_3, tv_prize_4;
    //---- fifth ball runbar text view
    private static TextView tv_ball_5_over1,
            tv_ball_5_over2,
            tv_ball_5_over3,
            tv_ball_5_over4;
    //---- fourth ball runbar text view
    private static TextView tv_ball_4_over1,
            tv_ball_4_over2,
            tv_ball_4_over3,
            tv_ball_4_over4;
    //---- third ball runbar text view
    private static TextView tv_ball_3_over1,
            tv_ball_3_over2,
            tv_ball_3_over3,
            tv_ball_3_over4;
    //---- second ball runbar text view
    private static TextView tv_ball_2_over1,
            tv_ball_2_over2,
            tv_ball_2_over3,
            tv_ball_2_over4;
    //---- first ball runbar text view
    private static TextView tv_ball_1_over1,
            tv_ball_1_over2,
            tv_ball_1_over3,
            tv_ball_1_over4;
    /**
     * Countdown digit images. The tick updates only 2 (minutes) and 4 and 5 (tens and units of
     * seconds).
     */
    private static TextView tv_countdown_1,
            tv_countdown_2,
            tv_countdown_3,
            tv_countdown_4,
            tv_countdown_5;
    private static int screenWidth;
    /**
     * The countdown tick. It is rebuilt on each show and set to null on close.
     */
    private static Runnable runnable_refreshDate = null;
    /**
     * Indexed by a digit from 0 to 9 to get its drawable. The countdown passes the minutes and the
     * two second digits, so indexes stay in range only while TIME is at most 600; a first tick
     * from 601 would give minute 10.
     */
    private static int[] numsId = new int[]{
            R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3, R.drawable.num_4,
            R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9
    };
    /**
     * Five vertical bounce animations, one per column. Each repeats until the handler cancels it,
     * and all five are built anew in every showGifDialog.
     */
    private static TranslateAnimation translateAnimation1;
    private static TranslateAnimation translateAnimation2;
    private static TranslateAnimation translateAnimation3;
    private static TranslateAnimation translateAnimation4;
    private static TranslateAnimation translateAnimation5;
    /**
     * The single dialog, kept static so that dissmissGifDialog and the handler can reach it.
     */
    private static Dialog dialog;
    private static String TAG = "OpenAwardAniDialog";
    /**
     * Becomes true once the fourth prize row starts its move. dissmissGifDialog returns it, so
     * callers can tell whether the whole reveal was reached.
     */
    private static boolean isFinish;


    /**
     * Hides all five rolling columns, except for prize 4, whose branch in message 8 hides them
     * itself after starting the move.
     */
    private static void setRunBarBallInvisible(int prize) {
        if (prize != 4) {
            linear1.setVisibility(android.view.View.INVISIBLE);
            linear2.setVisibility(android.view.View.INVISIBLE);
            linear3.setVisibility(android.view.View.INVISIBLE);
            linear4.setVisibility(android.view.View.INVISIBLE);
            linear5.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * Copies the current prize's string into its result row, one character per column. Indexes 0
     * to 3 go to columns 1 to 4, and substring(4) gives the rest, so "12345" fills the row as 1,
     * 2, 3, 4, 5. A string shorter than five characters throws StringIndexOutOfBoundsException. A
     * prize value outside 1 to 4 leaves every row untouched.
     */
    private static void setTextToBall(int prize) {
        if (prize == 1) {
            tv_ball_1_over1.setText(lastSessionInfoBean.getA1().substring(0, 1));
            tv_ball_2_over1.setText(lastSessionInfoBean.getA1().substring(1, 2));
            tv_ball_3_over1.setText(lastSessionInfoBean.getA1().substring(2, 3));
            tv_ball_4_over1.setText(lastSessionInfoBean.getA1().substring(3, 4));
            tv_ball_5_over1.setText(lastSessionInfoBean.getA1().substring(4));
        } else if (prize == 2) {
            tv_ball_1_over2.setText(lastSessionInfoBean.getB2().substring(0, 1));
            tv_ball_2_over2.setText(lastSessionInfoBean.getB2().substring(1, 2));
            tv_ball_3_over2.setText(lastSessionInfoBean.getB2().substring(2, 3));
            tv_ball_4_over2.setText(lastSessionInfoBean.getB2().substring(3, 4));
            tv_ball_5_over2.setText(lastSessionInfoBean.getB2().substring(4));
        } else if (prize == 3) {
            tv_ball_1_over3.setText(lastSessionInfoBean.getC3().substring(0, 1));
            tv_ball_2_over3.setText(lastSessionInfoBean.getC3().substring(1, 2));
            tv_ball_3_over3.setText(lastSessionInfoBean.getC3().substring(2, 3));
            tv_ball_4_over3.setText(lastSessionInfoBean.getC3().substring(3, 4));
            tv_ball_5_over3.setText(lastSessionInfoBean.getC3().substring(4));
        } else if (prize == 4) {
            tv_ball_1_over4.setText(lastSessionInfoBean.getD4().substring(0, 1));
            tv_ball_2_over4.setText(lastSessionInfoBean.getD4().substring(1, 2));
            tv_ball_3_over4.setText(lastSessionInfoBean.getD4().substring(2, 3));
            tv_ball_4_over4.setText(lastSessionInfoBean.getD4().substring(3, 4));
            tv_ball_5_over4.setText(lastSessionInfoBean.getD4().substring(4));
        }
    }

    /**
     * Slides the finished run bar and the prize label toward the result row for `which` over 500
     * ms, then posts message 10 so the handler can start the next row. All distances come from
     * measured view sizes, so the views must already be laid out; before layout every size is 0
     * and nothing moves.
     */
    private static void startTransAni(final LinearLayout linear_over, final LinearLayout linear_run, final TextView tv_prize_x, int which) {
        // The result row becomes visible as the move begins, so the digits setTextToBall just
        // wrote show while the bar travels.
        linear_over.setVisibility(View.VISIBLE);
        float linear_top_height = linear_top.getHeight();
        float linear_top_run_height = linear_top_run.getHeight();
        float textView_prize_width = tv_prize.getWidth();
        float textView_prize_height = tv_prize.getHeight();

        float distance_RunLayX, distance_RunLayY, distance_PrizeX, distance_PrizeY;

        // The bar moves right by one prize-label width.
        distance_RunLayX = textView_prize_width;
        distance_RunLayY = 0;
        distance_PrizeX = -screenWidth / 32;
        distance_PrizeY = screenWidth / 64;
        // The integer division happens before the float conversion. For example, a width of 301
        // gives -150, not -150.5.
        float linearOverLayWidth = -linear_top_run.getWidth() / 2;
        // The label ends up left of its start by half the bar width minus 5/12 of its own width.
        // For example, a bar of 600 and a label of 120 give -300 + 50 = -250.
        distance_PrizeX = linearOverLayWidth + textView_prize_width * 5f / 12f;
        // This is integer arithmetic: a top height of 310 gives 310*9/20 = 139, not 139.5. Each
        // branch below adds this offset to that row's bar distance.
        distance_PrizeY = (int) linear_top_height * 9 / 20;
        // Each row sits further down than the previous one by two label heights plus half a label
        // height. For which = 2, with bar height 100, label width 80 and label height 40, the bar
        // moves 100 + 20 + 80 + 20 = 220, and the label moves 220 plus the top offset.
        if (which == 1) {
            distance_RunLayY = linear_top_run_height + textView_prize_width / 4f;
            distance_PrizeY = distance_RunLayY + distance_PrizeY;
        } else if (which == 2) {
            distance_RunLayY = linear_top_run_height * 1f + textView_prize_width / 4f + textView_prize_height * 2f;
            distance_RunLayY += textView_prize_height / 2;
            distance_PrizeY = distance_RunLayY + distance_PrizeY;
        } else if (which == 3) {
            distance_RunLayY = linear_top_run_height * 1f + textView_prize_width / 4f + textView_prize_height * 4f;
            distance_RunLayY += textView_prize_height;
            distance_PrizeY = distance_RunLayY + distance_PrizeY;
        } else if (which == 4) {
            distance_RunLayY = linear_top_run_height * 1f + textView_prize_width / 4f + textView_prize_height * 6f;
            distance_RunLayY += textView_prize_height * 3 / 2;
            distance_PrizeY = distance_RunLayY + distance_PrizeY;
        } else {
            // Any other value keeps both vertical distances at zero, so only the horizontal move
            // and the scaling happen.
            distance_RunLayY = 0;
            distance_PrizeY = 0;
        }
        // The bar shrinks to 90 percent while moving; the repeated 0.9 holds it there for the
        // second half of the 500 ms.
        ObjectAnimator moveX1 = ObjectAnimator.ofFloat(linear_run, "translationX", 0.0F, distance_RunLayX);
        ObjectAnimator moveY1 = ObjectAnimator.ofFloat(linear_run, "translationY", 0.0F, distance_RunLayY);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(linear_run, "scaleX", 1.0F, 0.9f, 0.9f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(linear_run, "scaleY", 1.0F, 0.9f, 0.9f);
        AnimatorSet set = new AnimatorSet();
        set.play(moveX1).with(moveY1).with(scaleX1).with(scaleY1);
        set.setDuration(500);
        set.start();
        // The label follows its own path and grows to 130 percent.
        ObjectAnimator moveX2 = ObjectAnimator.ofFloat(tv_prize_x, "translationX", new float[]{0.0F, distance_PrizeX});
        ObjectAnimator moveY2 = ObjectAnimator.ofFloat(tv_prize_x, "translationY", new float[]{0.0F, distance_PrizeY});
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(tv_prize_x, "scaleX", new float[]{1f, 1.3f, 1.3f});
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(tv_prize_x, "scaleY", new float[]{1f, 1.3f, 1.3f});
        AnimatorSet set2 = new AnimatorSet();
        set2.play(moveX2).with(moveY2).with(scaleX2).with(scaleY2);
        set2.setDuration(500);
        set2.start();
        // The listener is added after start() but still fires, because the end arrives later on
        // the main thread. Only set2's end is watched; both sets last 500 ms, so they finish
        // together.
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Message 10 advances FLAG_CurrentPrize and restarts rolling for the next row; for
                // the fourth row it only swaps the bar images.
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Stops every pending step and closes the dialog if it is showing. It returns isFinish, so
     * true means the fourth row had begun its final move; it returns false when no dialog was
     * showing.
     */
    public static boolean dissmissGifDialog() {
        if (dialog != null && dialog.isShowing()) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacks(runnable2);
                handler.removeCallbacks(runnable3);
                handler.removeCallbacks(runnable4);
                handler.removeCallbacks(runnable_refreshDate);
                // Clears every queued message and runnable, including the anonymous ones posted by
                // the column end listeners, which the removeCallbacks calls above cannot name.
                handler.removeCallbacksAndMessages(null);
            }
            // A countdown tick that still runs after this returns without reposting itself.
            Constants.FLAG_Screen_Off = 1;
            countDownThread = null;
            runnable_refreshDate = null;
            // Stops a later showLotteryResult from restarting the animation on a closed dialog.
            isCloseBeforeLottery = true;
            dialog.dismiss();
            return isFinish;
        }
        return false;
    }

    /**
     * Entry point once the draw result is known; it acts only while this dialog is open and has
     * not been closed. It stops the countdown, starts column 1 rolling through message 12, and
     * after TIME_ROLL posts runnable, whose message 1 stops column 1 and starts column 2. The
     * argument must be non-null, since its getters are read directly.
     */
    public static void showLotteryResult(LastSessionInfoBean lastSessionInfoBean_) {
        if (!isCloseBeforeLottery && dialog != null && dialog.isShowing()) {
            isBeginningOpen = true;
            millionsTime1 = System.currentTimeMillis();
            // Message 12 shows column 1 rolling, shows the prize label and hides the countdown.
            handler.sendEmptyMessage(12);
            // The countdown stops here because the draw has arrived, even if seconds remain.
            handler.removeCallbacks(runnable_refreshDate);
            // Building a new bean from the caller's values means later changes to the caller's
            // object do not alter the digits being revealed.
            lastSessionInfoBean = new LastSessionInfoBean(lastSessionInfoBean_.getIssue(), lastSessionInfoBean_.getA1(), lastSessionInfoBean_.getB2(), lastSessionInfoBean_.getC3(), lastSessionInfoBean_.getD4());
            // Column 1 rolls for TIME_ROLL before its first digit lands.
            handler.postDelayed(runnable, TIME_ROLL);
        }
    }

    /**
     * Single state machine for the whole sequence, running on the thread whose Looper was current
     * when this class was initialised; since it touches views, the class must first be used on the
     * UI thread. Messages 1 to 4 hand rolling from column n to column n+1, and 5 stops the last
     * column. Message 8 reveals a row, 10 starts the next row, 12 starts rolling after the
     * countdown, and 7 and 9 close the dialog.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cancelling column 1 triggers its end listener, which lands the real digit and
                // posts message 2 after TIME_ROLL. Meanwhile column 2 starts rolling.
                case 1:
                    translateAnimation1.cancel();
                    linear2.setVisibility(View.VISIBLE);
                    linear2.setAnimation(translateAnimation2);
                    translateAnimation2.start();
                    break;

                case 2:
                    translateAnimation2.cancel();
                    linear3.setVisibility(View.VISIBLE);
                    linear3.setAnimation(translateAnimation3);
                    translateAnimation3.start();
                    break;

                case 3:
                    translateAnimation3.cancel();
                    linear4.setVisibility(android.view.View.VISIBLE);
                    linear4.setAnimation(translateAnimation4);
                    translateAnimation4.start();
                    break;

                case 4:
                    translateAnimation4.cancel();
                    linear5.setVisibility(android.view.View.VISIBLE);
                    linear5.setAnimation(translateAnimation5);
                    translateAnimation5.start();
                    break;

                // Column 5's end listener then posts runnable3, which leads to message 8 after 500
                // ms.
                case 5:
                    translateAnimation5.cancel();
                    break;

                // Moves to the next prize, writes its name into the label and restarts column 1,
                // posting runnable after 2000 ms instead of TIME_ROLL. At prize 4 no branch
                // matches and nothing happens.
                case 6:
                    if (FLAG_CurrentPrize == 1) {
                        FLAG_CurrentPrize = 2;
                        tv_prize.setText("B2");
                        linear1.setAnimation(translateAnimation1);
                        translateAnimation1.start();
                        handler.postDelayed(runnable, 2000);
                    } else if (FLAG_CurrentPrize == 2) {
                        FLAG_CurrentPrize = 3;
                        tv_prize.setText("C3");
                        linear1.setAnimation(translateAnimation1);
                        translateAnimation1.start();
                        handler.postDelayed(runnable, 2000);
                    } else if (FLAG_CurrentPrize == 3) {
                        FLAG_CurrentPrize = 4;
                        tv_prize.setText("D4");
                        linear1.setAnimation(translateAnimation1);
                        translateAnimation1.start();
                        handler.postDelayed(runnable, 2000);
                    }
                    break;

                case 7:
                    dissmissGifDialog();
                    break;

                // Reveal step after a row's fifth digit lands: it hides the rolling columns and
                // the label, writes the row's digits into its result row and starts startTransAni.
                case 8:
                    setRunBarBallInvisible(FLAG_CurrentPrize);
                    tv_prize.setVisibility(android.view.View.INVISIBLE);
                    // The fourth prize is the last one. The dialog is scheduled to close 10
                    // seconds later through runnable4 and message 9, and isFinish becomes true so
                    // dissmissGifDialog reports a full run.
                    if (FLAG_CurrentPrize == 4) {
                        setTextToBall(FLAG_CurrentPrize);
                        startTransAni(linear4_over, linear4_run, tv_prize_4, 4);
                        isFinish = true;
                        handler.postDelayed(runnable4, 10000);
                        tv_prize.setVisibility(android.view.View.INVISIBLE);
                        linear1.setVisibility(android.view.View.INVISIBLE);
                        linear2.setVisibility(android.view.View.INVISIBLE);
                        linear3.setVisibility(android.view.View.INVISIBLE);
                        linear4.setVisibility(android.view.View.INVISIBLE);
                        linear5.setVisibility(android.view.View.INVISIBLE);
                    } else if (FLAG_CurrentPrize == 1) {
                        setTextToBall(FLAG_CurrentPrize);
                        startTransAni(linear1_over, linear1_run, tv_prize_1, 1);
                    } else if (FLAG_CurrentPrize == 2) {
                        setTextToBall(FLAG_CurrentPrize);
                        startTransAni(linear2_over, linear2_run, tv_prize_2, 2);
                    } else if (FLAG_CurrentPrize == 3) {
                        setTextToBall(FLAG_CurrentPrize);
                        startTransAni(linear3_over, linear3_run, tv_prize_3, 3);
                    }
                    break;

                case 9:
                    dissmissGifDialog();
                    break;

                // Reached when startTransAni finishes. For rows 1 to 3 it advances
                // FLAG_CurrentPrize, switches the label image and restarts column 1, so the
                // five-column chain runs again with new digits. For example, after row 2 moves,
                // FLAG_CurrentPrize becomes 3 and the label shows gifdia_c3.
                case 10:
                    if (FLAG_CurrentPrize == 1) {
                        tv_redball_runbar_top.setVisibility(android.view.View.GONE);
                        tv_redball_runbar_bottom.setVisibility(android.view.View.VISIBLE);
                        tv_prize.setVisibility(android.view.View.VISIBLE);
                        FLAG_CurrentPrize = 2;
                        tv_prize.setBackgroundResource(R.drawable.gifdia_b2);

                        linear1.setVisibility(android.view.View.VISIBLE);
                        linear1.setAnimation(translateAnimation1);
                        translateAnimation1.start();
                        handler.postDelayed(runnable, TIME_ROLL);
                    } else if (FLAG_CurrentPrize == 2) {
                        tv_redball_runbar_top.setVisibility(android.view.View.GONE);
                        tv_redball_runbar_bottom.setVisibility(android.view.View.VISIBLE);
                        tv_prize.setVisibility(android.view.View.VISIBLE);
                        FLAG_CurrentPrize = 3;
                        tv_prize.setBackgroundResource(R.drawable.gifdia_c3);

                        linear1.setVisibility(android.view.View.VISIBLE);
                        linear1.setAnimation(translateAnimation1);
                        translateAnimation1.start();
                        handler.postDelayed(runnable, TIME_ROLL);
                    } else if (FLAG_CurrentPrize == 3) {
                        tv_redball_runbar_top.setVisibility(android.view.View.GONE);
                        tv_redball_runbar_bottom.setVisibility(android.view.View.VISIBLE);
                        tv_prize.setVisibility(android.view.View.VISIBLE);
                        FLAG_CurrentPrize = 4;
                        tv_prize.setBackgroundResource(R.drawable.gifdia_d4);

                        linear1.setVisibility(android.view.View.VISIBLE);
                        linear1.setAnimation(translateAnimation1);
                        translateAnimation1.start();
                        handler.postDelayed(runnable, TIME_ROLL);
                    } else if (FLAG_CurrentPrize == 4) {
                        tv_redball_runbar_top.setVisibility(android.view.View.VISIBLE);
                        tv_redball_runbar_bottom.setVisibility(android.view.View.GONE);
                        tv_prize.setVisibility(android.view.View.INVISIBLE);
                    }
                    break;

                // Starts column 1 and stops it after only 1000 ms instead of TIME_ROLL.
                case 11:
                    linear1.setVisibility(android.view.View.VISIBLE);
                    linear1.setAnimation(translateAnimation1);
                    translateAnimation1.start();
                    handler.postDelayed(runnable, 1000);
                    tv_redball_runbar_bottom.setVisibility(android.view.View.VISIBLE);
                    tv_redball_runbar_top.setVisibility(android.view.View.GONE);
                    break;

                // Starts rolling when the countdown is over. Unlike message 11, it schedules no
                // stop; showLotteryResult posts that itself.
                case 12:
                    linear1.setVisibility(android.view.View.VISIBLE);
                    linear1.setAnimation(translateAnimation1);
                    translateAnimation1.start();
                    tv_redball_runbar_bottom.setVisibility(android.view.View.VISIBLE);
                    tv_redball_runbar_top.setVisibility(android.view.View.GONE);
                    tv_prize.setVisibility(android.view.View.VISIBLE);
                    linear_countdown_gifdia.setVisibility(android.view.View.GONE);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Each runnable only forwards to a handler message, which lets removeCallbacks cancel a
     * pending step by object identity. runnable sends 1, runnable2 sends 7, runnable3 sends 8 and
     * runnable4 sends 9.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    private static Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(7);
        }
    };
    private static Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(8);
        }
    };
    private static Runnable runnable4 = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(9);
        }
    };
    /**
     * Starts column 1 the same way as message 11, but runs directly and waits TIME_ROLL before
     * message 1.
     */
    private static Runnable runnable5 = new Runnable() {
        @Override
        public void run() {
            linear1.setVisibility(View.VISIBLE);
            linear1.setAnimation(translateAnimation1);
            translateAnimation1.start();
            handler.postDelayed(runnable, TIME_ROLL);
            tv_redball_runbar_bottom.setVisibility(android.view.View.VISIBLE);
            tv_redball_runbar_top.setVisibility(android.view.View.GONE);
        }
    };

    /**
     * Builds and shows the dialog and starts the countdown. It returns early if the activity is
     * gone or finishing, the auto-animation setting is off, Constants.EXIT is 1, or this issue was
     * already stored. Any exception during setup is caught and printed. Views and listeners are
     * created fresh on each call and stored in the static fields that the handler uses.
     */
    public static void showGifDialog(final Activity context, LastSessionInfoBean lastSessionInfoBean_) {

        if (context == null || context.isFinishing()) {
            return;
        }

        try {
            // A dialog still open from an earlier call is closed first, which also clears its
            // queued steps so they cannot drive the new views.
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dissmissGifDialog();
                }
            }
            boolean FLAG_AutoAni = Util.isAnimationAuto(context);
            // Ticking the checkbox below sets Constants.EXIT to 1, which makes later calls return
            // here.
            if (Constants.EXIT == 1 || !FLAG_AutoAni) {
                return;
            }

            // Stores the issue id, so a second call for the same issue returns early; a null bean
            // skips this check.
            if (lastSessionInfoBean_ != null) {
                String old_info = SaveSession.getInfo(context);
                String issue = lastSessionInfoBean_.getIssue();
                if (old_info.equals(issue)) {
                    return;
                } else {
                    SaveSession.saveInfo(context, issue);
                }
            }

            // Setting 0 lets countdown ticks run; dismissal sets it back to 1.
            Constants.FLAG_Screen_Off = 0;

            // has not click close gifdialog button
            isCloseBeforeLottery = false;
            isBeginningOpen = false;
            firstNumHasBegin = false;
            // Restarts the countdown from TIME for this show.
            countDownTime = TIME;

            screenWidth = Util.getScreenWidth(context);

            if (lastSessionInfoBean_ != null) {
                lastSessionInfoBean = new LastSessionInfoBean(lastSessionInfoBean_.getIssue(),
                        lastSessionInfoBean_.getA1(), lastSessionInfoBean_.getB2(),
                        lastSessionInfoBean_.getC3(), lastSessionInfoBean_.getD4()); // change current session

            } else {
                // No result yet: an empty bean is held until showLotteryResult supplies the drawn
                // one.
                lastSessionInfoBean = new LastSessionInfoBean();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Each show starts from the first prize row and an unfinished state.
            FLAG_CurrentPrize = 1;
            isFinish = false;

            // init resource
            resources = context.getResources();

            final View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_open_award_ani, null);
            // The dialog is full screen and anchored to the bottom. Back presses and outside
            // touches do not close it; tv_close and dissmissGifDialog do.
            dialog = new Dialog(context, R.style.Dialog_FullScreen);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            // If showing fails, the error is printed and setup continues, so the static fields are
            // still filled.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Persists the choice to turn the animation off. Ticking saves the closed status, sets
            // Constants.EXIT to 1 and stops the polling service. Unticking undoes this only if
            // EXIT was 1, then requests the next open time.
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox_gifdialog);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        SaveAnimationStatus.saveInfo(context,
                                SaveAnimationStatus.STATUS_CLOSE);
                        Constants.EXIT = 1;
                        PollingUtils.stopPollingService(TAG, context,
                                PollingService.class, "com.khmermohasomnang.lorvonia.horizon.service.PollingService");
                    } else {
                        if (Constants.EXIT == 1) {
                            SaveAnimationStatus.saveInfo(context,
                                    SaveAnimationStatus.STATUS_OPEN);
                            Constants.EXIT = 0;
                            StartRequestOpenResult.getOpenTime(TAG,
                                    context);
                        }
                    }
                }
            });

            TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
            tv_prize = (TextView) view.findViewById(R.id.tv_prize);
            // Each column has three digit views. The views ending in 1 keep the landed digit; the
            // other two are hidden when the column stops.
            TextView tv_ball_1 = (TextView) view.findViewById(R.id.tv_ball_1);
            TextView tv_ball_11 = (TextView) view.findViewById(R.id.tv_ball_11);
            TextView tv_ball_12 = (TextView) view.findViewById(R.id.tv_ball_12);
            TextView tv_ball_2 = (TextView) view.findViewById(R.id.tv_ball_2);
            TextView tv_ball_21 = (TextView) view.findViewById(R.id.tv_ball_21);
            TextView tv_ball_22 = (TextView) view.findViewById(R.id.tv_ball_22);
            TextView tv_ball_3 = (TextView) view.findViewById(R.id.tv_ball_3);
            TextView tv_ball_31 = (TextView) view.findViewById(R.id.tv_ball_31);
            TextView tv_ball_32 = (TextView) view.findViewById(R.id.tv_ball_32);
            TextView tv_ball_4 = (TextView) view.findViewById(R.id.tv_ball_4);
            TextView tv_ball_41 = (TextView) view.findViewById(R.id.tv_ball_41);
            TextView tv_ball_42 = (TextView) view.findViewById(R.id.tv_ball_42);
            TextView tv_ball_5 = (TextView) view.findViewById(R.id.tv_ball_5);
            TextView tv_ball_51 = (TextView) view.findViewById(R.id.tv_ball_51);
            TextView tv_ball_52 = (TextView) view.findViewById(R.id.tv_ball_52);
            linear_top_run = (LinearLayout) view
                    .findViewById(R.id.linear_top_run);
            linear_top = (LinearLayout) view.findViewById(R.id.linear_top);
            linear1 = (LinearLayout) view.findViewById(R.id.linear1);
            linear2 = (LinearLayout) view.findViewById(R.id.linear2);
            linear3 = (LinearLayout) view.findViewById(R.id.linear3);
            linear4 = (LinearLayout) view.findViewById(R.id.linear4);
            linear5 = (LinearLayout) view.findViewById(R.id.linear5);
            linear1_over = (LinearLayout) view.findViewById(R.id.linear1_over);
            linear2_over = (LinearLayout) view.findViewById(R.id.linear2_over);
            linear3_over = (LinearLayout) view.findViewById(R.id.linear3_over);
            linear4_over = (LinearLayout) view.findViewById(R.id.linear4_over);
            linear1_run = (LinearLayout) view.findViewById(R.id.linear1_run);
            linear2_run = (LinearLayout) view.findViewById(R.id.linear2_run);
            linear3_run = (LinearLayout) view.findViewById(R.id.linear3_run);
            linear4_run = (LinearLayout) view.findViewById(R.id.linear4_run);

            tv_prize_4 = (TextView) view.findViewById(R.id.tv_prize_4);
            tv_prize_3 = (TextView) view.findViewById(R.id.tv_prize_3);
            tv_prize_2 = (TextView) view.findViewById(R.id.tv_prize_2);
            tv_prize_1 = (TextView) view.findViewById(R.id.tv_prize_1);

            tv_redball_runbar_top = (TextView) view
                    .findViewById(R.id.tv_redball_runbar_top);
            tv_redball_runbar_bottom = (TextView) view
                    .findViewById(R.id.tv_redball_runbar_bottom);

            // tv_ball_N_overM is column N of prize row M, filled by setTextToBall.
            tv_ball_1_over1 = (TextView) view.findViewById(R.id.tv_ball_1_over1);
            tv_ball_2_over1 = (TextView) view.findViewById(R.id.tv_ball_2_over1);
            tv_ball_3_over1 = (TextView) view.findViewById(R.id.tv_ball_3_over1);
            tv_ball_4_over1 = (TextView) view.findViewById(R.id.tv_ball_4_over1);
            tv_ball_5_over1 = (TextView) view.findViewById(R.id.tv_ball_5_over1);
            tv_ball_1_over2 = (TextView) view.findViewById(R.id.tv_ball_1_over2);
            tv_ball_2_over2 = (TextView) view.findViewById(R.id.tv_ball_2_over2);
            tv_ball_3_over2 = (TextView) view.findViewById(R.id.tv_ball_3_over2);
            tv_ball_4_over2 = (TextView) view.findViewById(R.id.tv_ball_4_over2);
            tv_ball_5_over2 = (TextView) view.findViewById(R.id.tv_ball_5_over2);
            tv_ball_1_over3 = (TextView) view.findViewById(R.id.tv_ball_1_over3);
            tv_ball_2_over3 = (TextView) view.findViewById(R.id.tv_ball_2_over3);
            tv_ball_3_over3 = (TextView) view.findViewById(R.id.tv_ball_3_over3);
            tv_ball_4_over3 = (TextView) view.findViewById(R.id.tv_ball_4_over3);
            tv_ball_5_over3 = (TextView) view.findViewById(R.id.tv_ball_5_over3);
            tv_ball_1_over4 = (TextView) view.findViewById(R.id.tv_ball_1_over4);
            tv_ball_2_over4 = (TextView) view.findViewById(R.id.tv_ball_2_over4);
            tv_ball_3_over4 = (TextView) view.findViewById(R.id.tv_ball_3_over4);
            tv_ball_4_over4 = (TextView) view.findViewById(R.id.tv_ball_4_over4);
            tv_ball_5_over4 = (TextView) view.findViewById(R.id.tv_ball_5_over4);

            linear_countdown_gifdia = (LinearLayout) view
                    .findViewById(R.id.linear_countdown_gifdia);
            tv_countdown_1 = (TextView) view.findViewById(R.id.tv_countdown_1);
            tv_countdown_2 = (TextView) view.findViewById(R.id.tv_countdown_2);
            tv_countdown_3 = (TextView) view.findViewById(R.id.tv_countdown_3);
            tv_countdown_4 = (TextView) view.findViewById(R.id.tv_countdown_4);
            tv_countdown_5 = (TextView) view.findViewById(R.id.tv_countdown_5);

            // Close button: stops polling and the countdown, drops every queued step, and marks
            // the dialog closed so a result that arrives later is ignored.
            tv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PollingUtils.stopPollingService(TAG, context,
                            PollingService.class, "com.khmermohasomnang.lorvonia.horizon.service.PollingService");
                    Constants.FLAG_Screen_Off = 1;
                    handler.removeCallbacks(runnable_refreshDate);
                    handler.removeCallbacksAndMessages(null);
                    countDownThread = null;
                    runnable_refreshDate = null;
                    isCloseBeforeLottery = true;
                    dialog.dismiss();
                }
            });

            // Only the middle digit of each column shows at first.
            tv_ball_1.setVisibility(android.view.View.INVISIBLE);
            tv_ball_12.setVisibility(android.view.View.INVISIBLE);
            tv_ball_2.setVisibility(android.view.View.INVISIBLE);
            tv_ball_22.setVisibility(android.view.View.INVISIBLE);
            tv_ball_3.setVisibility(android.view.View.INVISIBLE);
            tv_ball_32.setVisibility(android.view.View.INVISIBLE);
            tv_ball_4.setVisibility(android.view.View.INVISIBLE);
            tv_ball_42.setVisibility(android.view.View.INVISIBLE);
            tv_ball_5.setVisibility(android.view.View.INVISIBLE);
            tv_ball_52.setVisibility(android.view.View.INVISIBLE);


            // Countdown tick, run on the handler once per second. It stops when FLAG_Screen_Off is
            // 1 after a close, or when countDownTime reaches 0.
            runnable_refreshDate = new Runnable() {

                @Override
                public void run() {
                    if (Constants.FLAG_Screen_Off == 1) {
                        return;
                    }
                    // The tick that finds 0 removes itself and posts nothing, so the display keeps
                    // 0:00 from the tick before.
                    if (countDownTime == 0) {
                        handler.removeCallbacks(runnable_refreshDate);
                    } else {
                        // The decrement comes before drawing, so the display shows the value left
                        // after this second.
                        countDownTime--;
                        // Integer division already truncates, so the casts change nothing. For
                        // example, 125 seconds gives minute 2 and second 5, drawn as 2, 0, 5.
                        int minute = (int) (double) (countDownTime / 60);
                        String minuteStr = minute + "";
                        int second = countDownTime - minute * 60;

                        tv_countdown_2.setBackgroundResource(numsId[Integer.parseInt(minuteStr)]);

                        // Two-digit seconds are split into characters, so 47 gives numsId[4] and
                        // numsId[7]. One-digit seconds get a leading zero image.
                        if (second > 9) {
                            String secondStr = second + "";
                            tv_countdown_4.setBackgroundResource(numsId[Integer.parseInt(secondStr.substring(0, 1))]);
                            tv_countdown_5.setBackgroundResource(numsId[Integer.parseInt(secondStr.substring(1))]);
                        } else {
                            tv_countdown_4.setBackgroundResource(numsId[0]);
                            tv_countdown_5.setBackgroundResource(numsId[second]);
                        }

                        // Reposting from inside the tick is what makes it repeat.
                        handler.postDelayed(this, 1000);
                    }

                }
            };

            // Moves the column from 30 pixels above its place to 20 below and jumps back,
            // repeating until the handler cancels it. onAnimationStart replaces the 45 ms duration
            // with 200 ms.
            translateAnimation1 = new TranslateAnimation(0, 0, -30, 20);
            translateAnimation1.setDuration(45);
            translateAnimation1.setRepeatCount(-1);
            translateAnimation1.setRepeatMode(Animation.RESTART);

            tv_prize.setVisibility(android.view.View.INVISIBLE);
            linear1.setVisibility(android.view.View.VISIBLE);
            // With TIME at 3 or less, the countdown is skipped and column 1 starts rolling at
            // once.
            if (countDownTime <= 3) {
                handler.sendEmptyMessage(12);
            } else {
                // Every tick, the first included, goes through handler.
                handler.post(runnable_refreshDate);
            }

            translateAnimation2 = new TranslateAnimation(0, 0, -30, 20);
            translateAnimation2.setDuration(45);
            translateAnimation2.setRepeatCount(-1);
            translateAnimation2.setRepeatMode(Animation.RESTART);

            translateAnimation3 = new TranslateAnimation(0, 0, -30, 20);
            translateAnimation3.setDuration(45);
            translateAnimation3.setRepeatCount(-1);
            translateAnimation3.setRepeatMode(Animation.RESTART);

            translateAnimation4 = new TranslateAnimation(0, 0, -30, 20);
            translateAnimation4.setDuration(45);
            translateAnimation4.setRepeatCount(-1);
            translateAnimation4.setRepeatMode(Animation.RESTART);

            translateAnimation5 = new TranslateAnimation(0, 0, -30, 20);
            translateAnimation5.setDuration(45);
            translateAnimation5.setRepeatCount(-1);
            translateAnimation5.setRepeatMode(Animation.RESTART);

            // One generator, shared by all five columns, supplies their random filler digits.
            final Random random = new Random();

            // Column 1's listener; the other four columns follow the same pattern, each with its
            // own timestamps and next message.
            translateAnimation1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Recording the start time lets each repeat measure the elapsed rolling time.
                    animation1 = 0;
                    millionsTime1 = System.currentTimeMillis();
                    animation.setDuration(200);
                }

                // On every bounce the three digits are reshuffled and the next bounce length is
                // chosen from elapsed time. Bounces shorten from 200 ms to 140 ms over the first
                // two seconds, lengthen back to 200 ms by five seconds, then become 300 ms; for
                // example, 2700 ms elapsed gives 160 ms. Between 800 and 999 ms no branch matches,
                // so the previous length stays.
                @Override
                public void onAnimationRepeat(Animation animation) {
                    tv_ball_1.setText(random.nextInt(10) + "");
                    tv_ball_11.setText(random.nextInt(10) + "");
                    tv_ball_12.setText(random.nextInt(10) + "");
                    animation1 = System.currentTimeMillis();

                    if (animation1 - millionsTime1 < 1000) {
                        if (animation1 - millionsTime1 < 200) {
                            animation.setDuration(200);
                        } else if (animation1 - millionsTime1 < 380) {
                            animation.setDuration(180);
                        } else if (animation1 - millionsTime1 < 550) {
                            animation.setDuration(170);
                        } else if (animation1 - millionsTime1 < 700) {
                            animation.setDuration(160);
                        } else if (animation1 - millionsTime1 < 800) {
                            animation.setDuration(150);
                        }
                    } else if (animation1 - millionsTime1 <= 2000) {
                        animation.setDuration(140);
                    } else if (animation1 - millionsTime1 <= 5000) {
                        if (animation1 - millionsTime1 < 2500) {
                            animation.setDuration(150);
                        } else if (animation1 - millionsTime1 < 3000) {
                            animation.setDuration(160);
                        } else if (animation1 - millionsTime1 < 3500) {
                            animation.setDuration(170);
                        } else if (animation1 - millionsTime1 < 4000) {
                            animation.setDuration(180);
                        } else if (animation1 - millionsTime1 <= 5000) {
                            animation.setDuration(200);
                        }
                    } else {
                        animation.setDuration(300);
                    }


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Fires after message 1 cancels the column. The column stops, its outer digits
                    // hide, and the middle view shows the current prize's first character.
                    linear1.clearAnimation();
                    tv_ball_1.setVisibility(android.view.View.INVISIBLE);
                    tv_ball_12.setVisibility(android.view.View.INVISIBLE);

                    if (FLAG_CurrentPrize == 1) {
                        tv_ball_11.setText(lastSessionInfoBean.getA1().substring(0, 1));
                    } else if (FLAG_CurrentPrize == 2) {
                        tv_ball_11.setText(lastSessionInfoBean.getB2().substring(0, 1));
                    } else if (FLAG_CurrentPrize == 3) {
                        tv_ball_11.setText(lastSessionInfoBean.getC3().substring(0, 1));
                    } else if (FLAG_CurrentPrize == 4) {
                        tv_ball_11.setText(lastSessionInfoBean.getD4().substring(0, 1));
                    }

                    // After TIME_ROLL, message 2 stops column 2, which is rolling by then, and
                    // starts column 3.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    }, TIME_ROLL);
                }
            });

            // Column 2 follows the same timing rules as column 1, lands the second character and
            // leads to message 3.
            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    firstNumHasBegin = false;
                    animation2 = 0;
                    millionsTime2 = System.currentTimeMillis();
                    animation.setDuration(200);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animation2 = System.currentTimeMillis();
                    if (animation2 - millionsTime2 < 1000) {
                        if (animation2 - millionsTime2 < 200) {
                            animation.setDuration(200);
                        } else if (animation2 - millionsTime2 < 380) {
                            animation.setDuration(180);
                        } else if (animation2 - millionsTime2 < 550) {
                            animation.setDuration(170);
                        } else if (animation2 - millionsTime2 < 700) {
                            animation.setDuration(160);
                        } else if (animation2 - millionsTime2 < 800) {
                            animation.setDuration(150);
                        }
                    } else if (animation2 - millionsTime2 <= 2000) {
                        animation.setDuration(140);
                    } else if (animation2 - millionsTime2 <= 5000) {
                        if (animation2 - millionsTime2 < 2500) {
                            animation.setDuration(150);
                        } else if (animation2 - millionsTime2 < 3000) {
                            animation.setDuration(160);
                        } else if (animation2 - millionsTime2 < 3500) {
                            animation.setDuration(170);
                        } else if (animation2 - millionsTime2 < 4000) {
                            animation.setDuration(180);
                        } else if (animation2 - millionsTime2 <= 5000) {
                            animation.setDuration(200);
                        }
                    } else {
                        animation.setDuration(300);
                    }

                    tv_ball_2.setText(random.nextInt(10) + "");
                    tv_ball_21.setText(random.nextInt(10) + "");
                    tv_ball_22.setText(random.nextInt(10) + "");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linear2.clearAnimation();
                    tv_ball_2.setVisibility(android.view.View.INVISIBLE);
                    tv_ball_22.setVisibility(android.view.View.INVISIBLE);

                    if (FLAG_CurrentPrize == 1) {
                        tv_ball_21.setText(lastSessionInfoBean.getA1().substring(1, 2));
                    } else if (FLAG_CurrentPrize == 2) {
                        tv_ball_21.setText(lastSessionInfoBean.getB2().substring(1, 2));
                    } else if (FLAG_CurrentPrize == 3) {
                        tv_ball_21.setText(lastSessionInfoBean.getC3().substring(1, 2));
                    } else if (FLAG_CurrentPrize == 4) {
                        tv_ball_21.setText(lastSessionInfoBean.getD4().substring(1, 2));
                    }

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(3);
                        }
                    }, TIME_ROLL);

                }
            });

            // Column 3 lands the third character and leads to message 4.
            translateAnimation3.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animation3 = 0;
                    millionsTime3 = System.currentTimeMillis();
                    animation.setDuration(200);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animation3 = System.currentTimeMillis();
                    if (animation3 - millionsTime3 < 1000) {
                        if (animation3 - millionsTime3 < 200) {
                            animation.setDuration(200);
                        } else if (animation3 - millionsTime3 < 380) {
                            animation.setDuration(180);
                        } else if (animation3 - millionsTime3 < 550) {
                            animation.setDuration(170);
                        } else if (animation3 - millionsTime3 < 700) {
                            animation.setDuration(160);
                        } else if (animation3 - millionsTime3 < 800) {
                            animation.setDuration(150);
                        }
                    } else if (animation3 - millionsTime3 <= 2000) {
                        animation.setDuration(140);
                    } else if (animation3 - millionsTime3 <= 5000) {
                        if (animation3 - millionsTime3 < 2500) {
                            animation.setDuration(150);
                        } else if (animation3 - millionsTime3 < 3000) {
                            animation.setDuration(160);
                        } else if (animation3 - millionsTime3 < 3500) {
                            animation.setDuration(170);
                        } else if (animation3 - millionsTime3 < 4000) {
                            animation.setDuration(180);
                        } else if (animation3 - millionsTime3 <= 5000) {
                            animation.setDuration(200);
                        }
                    } else {
                        animation.setDuration(300);
                    }


                    tv_ball_3.setText(random.nextInt(10) + "");
                    tv_ball_31.setText(random.nextInt(10) + "");
                    tv_ball_32.setText(random.nextInt(10) + "");
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    linear4.getLeft();
                    linear3.getWidth();
                    linear3.getHeight();
                    linear3.getTop();
                    linear3.clearAnimation();
                    tv_ball_3.setVisibility(android.view.View.INVISIBLE);

                    if (FLAG_CurrentPrize == 1) {
                        tv_ball_31.setText(lastSessionInfoBean.getA1().substring(2, 3));
                    } else if (FLAG_CurrentPrize == 2) {
                        tv_ball_31.setText(lastSessionInfoBean.getB2().substring(2, 3));
                    } else if (FLAG_CurrentPrize == 3) {
                        tv_ball_31.setText(lastSessionInfoBean.getC3().substring(2, 3));
                    } else if (FLAG_CurrentPrize == 4) {
                        tv_ball_31.setText(lastSessionInfoBean.getD4().substring(2, 3));
                    }

                    tv_ball_32.setVisibility(android.view.View.INVISIBLE);

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(4);
                        }
                    }, TIME_ROLL);

                }
            });

            // Column 4 reshuffles only its middle digit. It lands the fourth character and leads
            // to message 5, which stops column 5.
            translateAnimation4.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animation4 = 0;
                    millionsTime4 = System.currentTimeMillis();
                    animation.setDuration(200);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animation4 = System.currentTimeMillis();
                    if (animation4 - millionsTime4 < 1000) {
                        if (animation4 - millionsTime4 < 200) {
                            animation.setDuration(200);
                        } else if (animation4 - millionsTime4 < 380) {
                            animation.setDuration(180);
                        } else if (animation4 - millionsTime4 < 550) {
                            animation.setDuration(170);
                        } else if (animation4 - millionsTime4 < 700) {
                            animation.setDuration(160);
                        } else if (animation4 - millionsTime4 < 800) {
                            animation.setDuration(150);
                        }
                    } else if (animation4 - millionsTime4 <= 2000) {
                        animation.setDuration(140);
                    } else if (animation4 - millionsTime4 <= 5000) {
                        if (animation4 - millionsTime4 < 2500) {
                            animation.setDuration(150);
                        } else if (animation4 - millionsTime4 < 3000) {
                            animation.setDuration(160);
                        } else if (animation4 - millionsTime4 < 3500) {
                            animation.setDuration(170);
                        } else if (animation4 - millionsTime4 < 4000) {
                            animation.setDuration(180);
                        } else if (animation4 - millionsTime4 <= 5000) {
                            animation.setDuration(200);
                        }
                    } else {
                        animation.setDuration(300);
                    }


                    tv_ball_41.setText(random.nextInt(10) + "");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linear4.getLeft();
                    linear4.getWidth();
                    linear4.getHeight();
                    linear4.getTop();

                    linear4.clearAnimation();

                    if (FLAG_CurrentPrize == 1) {
                        tv_ball_41.setText(lastSessionInfoBean.getA1().substring(3, 4));
                    } else if (FLAG_CurrentPrize == 2) {
                        tv_ball_41.setText(lastSessionInfoBean.getB2().substring(3, 4));
                    } else if (FLAG_CurrentPrize == 3) {
                        tv_ball_41.setText(lastSessionInfoBean.getC3().substring(3, 4));
                    } else if (FLAG_CurrentPrize == 4) {
                        tv_ball_41.setText(lastSessionInfoBean.getD4().substring(3, 4));
                    }

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(5);
                        }
                    }, TIME_ROLL);

                }
            });

            // Column 5 lands the rest of the string from index 4 and, unlike the other columns,
            // ends the row.
            translateAnimation5.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animation5 = 0;
                    millionsTime5 = System.currentTimeMillis();
                    animation.setDuration(200);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animation5 = System.currentTimeMillis();
                    if (animation5 - millionsTime5 < 1000) {
                        if (animation5 - millionsTime5 < 200) {
                            animation.setDuration(200);
                        } else if (animation5 - millionsTime5 < 380) {
                            animation.setDuration(180);
                        } else if (animation5 - millionsTime5 < 550) {
                            animation.setDuration(170);
                        } else if (animation5 - millionsTime5 < 700) {
                            animation.setDuration(160);
                        } else if (animation5 - millionsTime5 < 800) {
                            animation.setDuration(150);
                        }
                    } else if (animation5 - millionsTime5 <= 2000) {
                        animation.setDuration(140);
                    } else if (animation5 - millionsTime5 <= 5000) {
                        if (animation5 - millionsTime5 < 2500) {
                            animation.setDuration(150);
                        } else if (animation5 - millionsTime5 < 3000) {
                            animation.setDuration(160);
                        } else if (animation5 - millionsTime5 < 3500) {
                            animation.setDuration(170);
                        } else if (animation5 - millionsTime5 < 4000) {
                            animation.setDuration(180);
                        } else if (animation5 - millionsTime5 <= 5000) {
                            animation.setDuration(200);
                        }
                    } else {
                        animation.setDuration(300);
                    }


                    tv_ball_5.setText(random.nextInt(10) + "");
                    tv_ball_51.setText(random.nextInt(10) + "");
                    tv_ball_52.setText(random.nextInt(10) + "");

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linear5.getLeft();
                    linear5.getWidth();
                    linear5.getHeight();
                    linear5.getTop();

                    linear5.clearAnimation();
                    linear5.clearAnimation();
                    tv_ball_5.setVisibility(android.view.View.INVISIBLE);

                    // For rows 1 to 3 the bar switches to its top image here; for row 4, message
                    // 10 does it after the move.
                    if (FLAG_CurrentPrize == 1) {
                        tv_ball_51.setText(lastSessionInfoBean.getA1().substring(4));
                        tv_redball_runbar_top.setVisibility(android.view.View.VISIBLE);
                        tv_redball_runbar_bottom.setVisibility(android.view.View.GONE);
                    } else if (FLAG_CurrentPrize == 2) {
                        tv_ball_51.setText(lastSessionInfoBean.getB2().substring(4));
                        tv_redball_runbar_top.setVisibility(android.view.View.VISIBLE);
                        tv_redball_runbar_bottom.setVisibility(android.view.View.GONE);
                    } else if (FLAG_CurrentPrize == 3) {
                        tv_ball_51.setText(lastSessionInfoBean.getC3().substring(4));
                        tv_redball_runbar_top.setVisibility(android.view.View.VISIBLE);
                        tv_redball_runbar_bottom.setVisibility(android.view.View.GONE);
                    } else if (FLAG_CurrentPrize == 4) {
                        tv_ball_51.setText(lastSessionInfoBean.getD4().substring(4));
                    }


                    tv_ball_52.setVisibility(android.view.View.INVISIBLE);

                    // A short pause before message 8 reveals the finished row.
                    handler.postDelayed(runnable3, 500);

                }
            });


        } catch (Exception e) {
            // Any failure during setup is printed here and the method returns, so the dialog keeps
            // whatever state it reached.
            e.printStackTrace();
        }

    }

}
