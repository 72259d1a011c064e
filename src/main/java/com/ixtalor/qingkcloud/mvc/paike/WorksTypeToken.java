/*
 * Captures List<WorksBean> as a runtime Type through Gson's TypeToken subclassing.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.WorksBean;

import java.util.List;

class WorksTypeToken extends TypeToken<List<WorksBean>> {
}
