package com.ixtalor.qingkcloud.mvc.newsblog;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<ProgramTypeBean> readable by Gson at runtime.
 */
class ChannelListTypeToken extends TypeToken<List<ProgramTypeBean>> {
}
