/*
 * Captures the generic type List<Snap> for Gson, since a plain class literal cannot carry the
 * element type at runtime.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.Snap;

import java.util.List;

class SnapListTypeToken extends TypeToken<List<Snap>> {

    SnapListTypeToken() {
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }
}
