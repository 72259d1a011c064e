/*
 * Opens the detail page of a work tapped in the snap detail page's list, passing the work's id and
 * the current snap's title, which WorkDetailActivity shows as its heading.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;

import java.util.HashMap;
import java.util.Map;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final PaiKeDetailActivity activity;

    WorkItemClickListener(PaiKeDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looking the item up through the parent means any header views are already counted in
        // position, so the cast gets the tapped work.
        WorksBean bean = (WorksBean) parent.getItemAtPosition(position);
        Map<String, String> param = new HashMap<String, String>();
        param.put("worksId", bean.getWorksId());
        param.put("snapTitle", activity.currentSnap.getSnapTitle());
        PageNavigator.openPage(activity, "worksDetailPage", param,true);
    }
}
