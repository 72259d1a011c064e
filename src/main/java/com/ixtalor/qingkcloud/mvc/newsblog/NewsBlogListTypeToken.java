/*
 * Captures the generic type List<NewsBlogBean> so that Gson can parse the news list.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;

import java.util.List;

class NewsBlogListTypeToken extends TypeToken<List<NewsBlogBean>>
{
}
