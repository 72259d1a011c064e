/*
 * An XStream built on a caller-chosen stream driver, whose type whitelist admits only classes in
 * the bean package and its subpackages.
 */
package com.ixtalor.qingkcloud.helper;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;

/**
 * XStream 解析首页布局xml，只允许本应用的 bean
 */
public class XstreamUtil extends XStream {
    public XstreamUtil(HierarchicalStreamDriver driver) {
        super(driver);
        allowTypesByWildcard(new String[]{"com.ixtalor.qingkcloud.bean.**"});
    }
}
