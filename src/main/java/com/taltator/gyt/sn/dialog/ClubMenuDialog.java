/*
 * Club settings menu shown near the top-right corner of the screen. The constructor inflates
 * popup_clubmenu and positions the window. setMenuItems then reveals one fixed row for each server
 * item whose name matches one of six fixed strings and wires those rows to a single click
 * listener. It also shows each row's red dot when that item reports new messages. This class only
 * ever makes rows visible and never hides them again.
 */
package com.taltator.gyt.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.po.resp.GetClubMoreResp;

import java.util.List;

/**
 * 显示俱乐部设置菜单
 */
public class ClubMenuDialog extends Dialog {

    private View contentView;

    public ClubMenuDialog(Context context) {
        super(context, R.style.clubDialog);
        contentView = View.inflate(context, R.layout.popup_clubmenu, null);
        super.setContentView(contentView);
        Window w = getWindow();
        WindowManager.LayoutParams wl = w.getAttributes();

        // With right and top gravity, x counts inward from the right edge and y down from the top,
        // so the menu sits 20dp in from the right and 42dp below the top.
        w.setGravity(Gravity.RIGHT | Gravity.TOP);
        // 使用px
        wl.x = dp2px(context, 20);
        wl.y = dp2px(context, 42);
    }

    /**
     * dp转换成px
     */
    public static int dp2px(Context context, float dp) {
        // density is px per dp, and adding 0.5 before the int cast rounds to the nearest pixel for
        // positive values: at density 2.625, 20dp gives 52.5 + 0.5 = 53, and 42dp gives 110.25 +
        // 0.5, stored as 110.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Names that match none of the six strings are ignored. All revealed rows share
     * onClickListener, so the caller tells them apart by view id. moreList must not be null.
     * Calling again only adds rows and dots and does not clear earlier ones.
     */
    public void setMenuItems(List<GetClubMoreResp> moreList, View.OnClickListener onClickListener) {
        for (GetClubMoreResp item : moreList) {
            if ("\u516c\u544a".equals(item.getMoreName())) {
                contentView.findViewById(R.id.noticeLine).setVisibility(View.VISIBLE);
                View noticeLayout = contentView.findViewById(R.id.noticeLayout);
                noticeLayout.setVisibility(View.VISIBLE);
                noticeLayout.setOnClickListener(onClickListener);
                // The null check comes first because comparing the boxed value with 1 unboxes it;
                // only exactly 1 shows the dot, and any other value leaves the dot as it was.
                if (item.getNewMsg() != null && item.getNewMsg() == 1) {
                    contentView.findViewById(R.id.noticeRedCircle).setVisibility(View.VISIBLE);
                }
            } else if ("\u5e16\u5b50".equals(item.getMoreName())) {
                contentView.findViewById(R.id.noteLine).setVisibility(View.VISIBLE);
                View noteLayout = contentView.findViewById(R.id.noteLayout);
                noteLayout.setVisibility(View.VISIBLE);
                noteLayout.setOnClickListener(onClickListener);
                if (item.getNewMsg() != null && item.getNewMsg() == 1) {
                    contentView.findViewById(R.id.noteRedCircle).setVisibility(View.VISIBLE);
                }
            } else if ("\u65b0\u6210\u5458\u7533\u8bf7".equals(item.getMoreName())) {
                contentView.findViewById(R.id.newfriendLine).setVisibility(View.VISIBLE);
                View newfriendLayout = contentView.findViewById(R.id.newfriendLayout);
                newfriendLayout.setVisibility(View.VISIBLE);
                newfriendLayout.setOnClickListener(onClickListener);
                if (item.getNewMsg() != null && item.getNewMsg() == 1) {
                    contentView.findViewById(R.id.newfriendRedCircle).setVisibility(View.VISIBLE);
                }
            } else if ("\u4ff1\u4e50\u90e8\u7b80\u4ecb".equals(item.getMoreName())) {
                contentView.findViewById(R.id.clubDescLine).setVisibility(View.VISIBLE);
                View clubDescLayout = contentView.findViewById(R.id.clubDescLayout);
                clubDescLayout.setVisibility(View.VISIBLE);
                clubDescLayout.setOnClickListener(onClickListener);
                if (item.getNewMsg() != null && item.getNewMsg() == 1) {
                    contentView.findViewById(R.id.clubDescRedCircle).setVisibility(View.VISIBLE);
                }
            } else if ("\u4ff1\u4e50\u90e8\u6210\u5458".equals(item.getMoreName())) {
                contentView.findViewById(R.id.clubPeronLine).setVisibility(View.VISIBLE);
                View clubPeronLayout = contentView.findViewById(R.id.clubPeronLayout);
                clubPeronLayout.setVisibility(View.VISIBLE);
                clubPeronLayout.setOnClickListener(onClickListener);
                if (item.getNewMsg() != null && item.getNewMsg() == 1) {
                    contentView.findViewById(R.id.clubPeronRedCircle).setVisibility(View.VISIBLE);
                }
            } else if ("\u9000\u51fa\u4ff1\u4e50\u90e8".equals(item.getMoreName())) {
                // This row has no divider line, unlike the five rows above it.
                View quitClubLayout = contentView.findViewById(R.id.quitClubLayout);
                quitClubLayout.setVisibility(View.VISIBLE);
                quitClubLayout.setOnClickListener(onClickListener);
                if (item.getNewMsg() != null && item.getNewMsg() == 1) {
                    contentView.findViewById(R.id.quitClubRedCircle).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable, so the back key closes the menu, unlike the other dialogs in this package.
        setCancelable(true);
    }

}
