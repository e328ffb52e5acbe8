/*
 * Holds a static, app-wide list of Contacts that any code can read or replace. getInstance returns
 * a single instance, created when LazyHolder is first loaded.
 */
package com.galtevo.hyjf.util;

import com.galtevo.hyjf.entity.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 静态常量管理器
 */

public class ContactStatic {
    public static List<Contacts> mContacts = new ArrayList<>();

    private ContactStatic() {
    }

    public static final ContactStatic getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final ContactStatic INSTANCE = new ContactStatic();
    }

}
