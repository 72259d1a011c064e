/*
 * Builds a vertical list of related programs, reading programId and programType from the
 * activity's fields when the request is made. Callers must therefore update those fields before
 * calling loadData. Each successful load replaces every row with one TextView per returned map,
 * tagged with its programId, then reapplies the highlight for curProgramID and notifies the
 * listener.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.view;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.listener.ProgramDataLoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播信息：分组的节目（isGrouping 为 "1"）列出剧集，否则列出同栏目的节目；正在播放的一条标出，点击一条交给 OnProgramClickListener
 *      列表按页面当前的 programId、programType 取，取到后通知 ProgramDataLoadListener.onBroadItemLoaded
 */
public class VideoDetailInfoLayout extends LinearLayout {
    /**
     * 点击了列表中的一条
     */
    public interface OnProgramClickListener {
        void onProgramClick(String programId);
    }

    private final BaseDetailActivity activity;
    private final ProgramDataLoadListener loadListener;
    private final OnProgramClickListener clickListener;
    /**
     * This is kept so that a reload can highlight the playing item again in the new rows.
     */
    private String curProgramID;
    /**
     * It is sent as channelId, so it must be set before loadData to be included.
     */
    private String channelId;

    public VideoDetailInfoLayout(BaseDetailActivity activity, ProgramDataLoadListener loadListener, OnProgramClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.loadListener = loadListener;
        this.clickListener = clickListener;
        setOrientation(VERTICAL);
    }

    public void loadData(String isGrouping) {
        Map<String, String> map = new HashMap<>();
        map.put("model", "program");
        map.put("method", "relatedList");
        map.put("programId", activity.programId);
        map.put("programType", activity.programType);
        map.put("isGrouping", isGrouping);
        map.put("channelId", channelId);
        // The response is parsed as a list of string maps, and the class argument is null.
        new ApiRequest<Map<String, String>>(null, false, false, map, activity, null, new TypeToken<List<Map<String, String>>>() {
        }.getType()).refreshData(new LiveDetailInfoLayout.ListCallBack<Map<String, String>>() {
            @Override
            public void loadList(List<Map<String, String>> programs) {
                // Clearing first stops repeated loads from adding duplicate rows.
                removeAllViews();
                for (final Map<String, String> program : programs) {
                    TextView programView = new TextView(getContext());
                    programView.setText(program.get("programName"));
                    programView.setTag(program.get("programId"));
                    programView.setPadding(12, 8, 12, 8);
                    programView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured map supplies the id of the tapped row.
                            clickListener.onProgramClick(program.get("programId"));
                        }
                    });
                    addView(programView);
                }
                setCurProgramID(curProgramID);
                loadListener.onBroadItemLoaded();
            }
        });
    }

    /**
     * 标出正在播放的一条
     */
    public void setCurProgramID(String curProgramID) {
        this.curProgramID = curProgramID;
        // Each row's tag is compared with the id: the matching row turns blue and the others dark
        // gray. When no row matches, none is highlighted.
        for (int i = 0; i < getChildCount(); i++) {
            View programView = getChildAt(i);
            programView.setSelected(programView.getTag().equals(curProgramID));
            ((TextView) programView).setTextColor(programView.isSelected() ? Color.BLUE : Color.DKGRAY);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
