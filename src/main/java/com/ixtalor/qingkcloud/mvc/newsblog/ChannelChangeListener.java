/*
 * Reloads the news list when the user picks another channel: the selected channel type is added as
 * programTypeId to the list request parameters, and the activity rebuilds its list from the stored
 * parameter bean.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import com.ixtalor.qingkcloud.general.listener.ChangeChannelListener;

import java.util.HashMap;

class ChannelChangeListener implements ChangeChannelListener{
    final NewsBlogListActivity activity;

    ChannelChangeListener(NewsBlogListActivity activity)
     {
         this.activity = activity;
    }

    @Override
    public void onChannelChanged() {
        HashMap<String, String> dataMap = activity.paramsBean.getDataMap();
        // "-1" means no channel filter; any programTypeId already in the map is then left as it
        // was.
        if(!"-1".equals(this.activity.channel_TypeId)) {
            dataMap.put("programTypeId", this.activity.channel_TypeId);
        }

        activity.setListData(this.activity.paramsBean.getModeType(), this.activity.paramsBean.getPageType(), this.activity.paramsBean.getKeyList(), this.activity.paramsBean.getDataMap(), this.activity.paramsBean.getClazz(), this.activity.paramsBean.getmType(), this.activity.paramsBean.getChannelId());
    }
}
