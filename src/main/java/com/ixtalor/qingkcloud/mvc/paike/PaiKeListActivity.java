/*
 * Configures the shared list screen for photo-contest events. initData builds the snap/list
 * request and a ListParamsBean telling BaseListActivity which list type to parse, that rows are
 * Snap and which page type applies. It then hands these over with an empty channel list.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拍客活动列表页：没有频道分类，只有一页
 */
public class PaiKeListActivity extends BaseListActivity {

    @Override
    protected String setTitle() {
        return "拍客活动";
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "snap");
        params.put("method", "list");
        ListParamsBean paramsBean = new ListParamsBean();
        paramsBean.setmType(new SnapListTypeToken().getType());
        paramsBean.setPageType("snapListPage");
        paramsBean.setKeyList(new ArrayList<String>());
        paramsBean.setDataMap(params);
        paramsBean.setChannelId("-1");
        paramsBean.setClazz(Snap.class);
        // The empty channel list goes with the single page described above.
        setPageList(new ArrayList<ProgramTypeBean>(), paramsBean);
    }
}
