/*
 * Validates login and sign-up form fields. Each judge method returns true when the input is valid;
 * otherwise it shows one short toast from a matching string resource and returns false. The judge
 * methods call isEmpty() or length() directly on their arguments, so these must not be null;
 * isEmpty and isLoginPWDLengthRight accept null. The checks for a password pair stop at the first
 * rule that fails, so only one message appears.
 */
package com.lorvonia.mohasomnanglite.util;

import android.content.Context;

import com.lorvonia.mohasomnanglite.R;

public class JudgeInputInfoUtil {

    public static boolean judgePhoneNum(Context context, String phoneNum) {
        boolean flag = true;
        //手机号为空或者不足9位×验证
        boolean phone_flag = phoneNum.isEmpty()||!(phoneNum.trim().startsWith("0")) || (phoneNum.trim().length() < 9) || (phoneNum.trim().length() > 13);
        if (phone_flag) {
            ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_correct_phone));
            flag=false;
        }
        return flag;
    }

    public static boolean judgeSMSCode(Context context,String smsCode) {

        boolean flag = true;
        //短信验证码为空×验证
        boolean sms_flag = smsCode.isEmpty()||smsCode.length()!=6;
        if (sms_flag) {
           ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_sms_code));
            flag=false;
        }
        return flag;
    }

    public static boolean judgePictureCode(Context context,String pictureCode) {

        boolean flag = true;
        //图片验证码为4位×验证
        boolean pictureCode_flag = pictureCode.isEmpty()||pictureCode.length()!=4;
        if (pictureCode_flag) {
            ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_picture_code));
            flag=false;
        }
        return flag;
    }

    public static boolean judgeInviteCode(Context context,String inviteCode) {

        boolean flag = true;
        //邀请码为7位以下错误×验证
        if(!inviteCode.isEmpty() && inviteCode.length()<7){
            ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_invite_code));
            flag=false;
        }
        return flag;
    }

    public static boolean judge2Pass(Context context, String newPass, String againPass) {

        boolean flag = true;
        //密码不足6位或者超过16位×验证
        boolean flag_password = newPass.isEmpty() || newPass.trim().length() < 6 || newPass.trim().length() > 16;
        if (flag_password) {
            ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_correct_password));
            flag=false;
        } else {
            //密码再次输入为空×验证
            boolean flag_againPass = againPass.isEmpty();
            if (flag_againPass) {
                ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_password_again));
                flag=false;
            } else {
                //两次输入密码不相同×验证
                boolean pass_same = newPass.trim().equals(againPass.trim());
                if (!pass_same) {
                    ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_two_password_not_same));
                    flag=false;
                }
            }
        }

        return flag;
    }

    public static boolean judge2PayPass(Context context, String newPass, String againPass) {

        boolean flag = true;
        //密码不足6位或者超过6位×验证
        boolean flag_password = newPass.isEmpty() || newPass.trim().length() != 6;
        if (flag_password) {
            ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.input_6_digit_pay_pwd));
            flag=false;
        } else {
            //密码再次输入为空×验证
            boolean flag_againPass = againPass.isEmpty();
            if (flag_againPass) {
                ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_password_again));
                flag=false;
            } else {
                //两次输入密码不相同×验证
                boolean pass_same = newPass.trim().equals(againPass.trim());
                if (!pass_same) {
                    ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_two_password_not_same));
                    flag=false;
                }
            }
        }

        return flag;
    }

    public static boolean judgePass(Context context,String pass){

        boolean flag = true;
        // Empty input shows the toast_input_correct_account message; otherwise the 6 to 16
        // trimmed-length rule applies.
        boolean account_empty = pass.isEmpty();
        if (account_empty) {
            ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_correct_account));
            flag=false;
        }else {
            //密码不足6位或者超过16位×验证
            boolean flag_password = pass.trim().length() < 6 || pass.trim().length() > 16;
            if (flag_password) {
                ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_correct_password));
                flag=false;
            }
        }
        return flag;
    }

    public static boolean isEmpty(String str){
        // Null and whitespace-only strings both count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 用于判断登录密码是否合格
     * @param loginPWD
     * @return
     */
    public static boolean isLoginPWDLengthRight(Context context, String loginPWD){
        // isEmpty runs first, so length() is never called on null. The length is measured
        // untrimmed and has no upper limit, so " abc  " (6 characters) passes.
        boolean b= !isEmpty(loginPWD) && loginPWD.length() >= 6;
        if(!b){
            ToastUtils.defaultToastShort(context,context.getResources().getString(R.string.toast_input_correct_password));
        }
        return b;
    }


}
