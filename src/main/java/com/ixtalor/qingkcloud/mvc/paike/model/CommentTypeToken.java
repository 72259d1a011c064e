package com.ixtalor.qingkcloud.mvc.paike.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CommentBean;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<CommentBean> element type available to Gson at runtime.
 */
class CommentTypeToken extends TypeToken<List<CommentBean>> {
}
