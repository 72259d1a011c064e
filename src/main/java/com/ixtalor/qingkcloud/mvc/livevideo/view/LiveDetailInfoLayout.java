/*
 * Builds three stacked rows in code: a header with a 48×32 dp logo and the channel name, a
 * horizontally scrolling row of day labels, and a vertical list of programs. setProgramID must be
 * called before loadData or loadDayData, because both requests send programID as liveVideoId.
 * loadData fetches the current month's days, rebuilds the day row, tells the listener, and then
 * loads one day's schedule; tapping a day label reloads only the schedule. Both requests report
 * failure through ListCallBack, which only logs it, so the rows keep their previous content on
 * error.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.ProgramDataLoadListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 直播节目单：台标、频道名，本月有节目的日期，选中日期的节目单
 *      loadData 先取本月日期（onMonthDataLoaded），再取今天（不在其中时取最后一天）的节目单（onBroadItemLoaded）；点击日期取那天的节目单
 */
public class LiveDetailInfoLayout extends LinearLayout {
    private static final String TAG = "LiveDetailInfoLayout";
    private final ProgramDataLoadListener loadListener;
    private final ImageView imgView;
    private final TextView channelNameView;
    private final LinearLayout dayLayout;
    private final LinearLayout programLayout;
    /**
     * This stays null until setProgramID is called; it is sent unchanged in both requests.
     */
    private String programID;

    public LiveDetailInfoLayout(Context context, ProgramDataLoadListener loadListener) {
        super(context);
        this.loadListener = loadListener;
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        imgView = new ImageView(context);
        head.addView(imgView, new LayoutParams(CommonUtils.dip2px(context, 48), CommonUtils.dip2px(context, 32)));
        channelNameView = new TextView(context);
        channelNameView.setTextColor(Color.BLACK);
        head.addView(channelNameView);
        addView(head);
        HorizontalScrollView dayScrollView = new HorizontalScrollView(context);
        dayLayout = new LinearLayout(context);
        dayScrollView.addView(dayLayout);
        addView(dayScrollView);
        programLayout = new LinearLayout(context);
        programLayout.setOrientation(VERTICAL);
        addView(programLayout);
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public void setChannelName(String channelName) {
        channelNameView.setText(channelName);
    }

    public void setImgUrl(String imgUrl) {
        // An empty URL leaves whatever image is already shown.
        if (!CommonUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext()).load(imgUrl).into(imgView);
        }
    }

    /**
     * 本月有节目的日期
     */
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("model", "live");
        map.put("method", "monthList");
        map.put("liveVideoId", programID);
        // The month is formatted as yyyy-MM from the device clock in the default time zone.
        map.put("month", new SimpleDateFormat("yyyy-MM").format(new Date()));
        new ApiRequest<String>(null, false, false, map, getContext(), String.class, new TypeToken<List<String>>() {
        }.getType()).refreshData(new ListCallBack<String>() {
            @Override
            public void loadList(List<String> days) {
                showDays(days);
                // The listener is told before the day request starts, even when the month has no
                // days.
                loadListener.onMonthDataLoaded();
                // Today's yyyy-MM-dd string is chosen if it is in the list; otherwise the last
                // entry is used. For example, with three days returned and today absent, index 3 -
                // 1 = 2 is loaded. An empty list loads nothing and leaves the old schedule.
                if (!days.isEmpty()) {
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    loadDayData(days.contains(today) ? today : days.get(days.size() - 1));
                }
            }
        });
    }

    /**
     * 某天的节目单
     */
    final void loadDayData(String day) {
        // Labels are matched by their full-date tag, not their shown text. The highlight is
        // applied before the request, so the selection changes even if the request fails.
        for (int i = 0; i < dayLayout.getChildCount(); i++) {
            View dayView = dayLayout.getChildAt(i);
            dayView.setSelected(day.equals(dayView.getTag()));
            ((TextView) dayView).setTextColor(dayView.isSelected() ? Color.BLUE : Color.DKGRAY);
        }
        Map<String, String> map = new HashMap<>();
        map.put("model", "live");
        map.put("method", "dayList");
        map.put("liveVideoId", programID);
        map.put("day", day);
        new ApiRequest<LiveProgramBean>(null, false, false, map, getContext(), LiveProgramBean.class, new TypeToken<List<LiveProgramBean>>() {
        }.getType()).refreshData(new ListCallBack<LiveProgramBean>() {
            @Override
            public void loadList(List<LiveProgramBean> programs) {
                // The list is cleared only on success, so a failed request leaves the old schedule
                // in place.
                programLayout.removeAllViews();
                for (LiveProgramBean program : programs) {
                    TextView programView = new TextView(getContext());
                    programView.setTextColor(Color.DKGRAY);
                    // Each line shows the start time, a dash, the end time, two spaces and then
                    // the name.
                    programView.setText(program.getStartTime() + "-" + program.getEndTime() + "  " + program.getLiveVideoName());
                    programLayout.addView(programView);
                }
                // The listener is notified only after all rows have been added.
                loadListener.onBroadItemLoaded();
            }
        });
    }

    private void showDays(List<String> days) {
        dayLayout.removeAllViews();
        for (final String day : days) {
            TextView dayView = new TextView(getContext());
            // substring(5) drops the first five characters, so a yyyy-MM-dd string shows as MM-dd.
            dayView.setText(day.substring(5));
            // The full day string is kept as the tag, because loadDayData compares against it.
            dayView.setTag(day);
            dayView.setPadding(12, 8, 12, 8);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDayData(day);
                }
            });
            dayLayout.addView(dayView);
        }
    }

    /**
     * 列表请求回调：失败只记日志
     */
    abstract static class ListCallBack<T> implements DataCallBack<T> {
        @Override
        public void loadString(String json) {
        }

        @Override
        public void retLoad(String ret) {
            PrintLog.printError(TAG, "ret:" + ret);
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            PrintLog.printError(TAG, errorInfo + ":" + e.getMessage());
        }
    }
}
