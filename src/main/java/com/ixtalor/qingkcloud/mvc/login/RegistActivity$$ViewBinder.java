/*
 * Connects each annotated view field of RegistActivity to its view in the inflated layout, and
 * clears those fields again. bind looks up every id with findRequiredView, so a missing view stops
 * binding with an error whose text names the field. It then casts the view to the field's declared
 * type with castView. unbind sets each field set by bind back to null, so no view references
 * remain after the screen goes away.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;

/**
 * Works for RegistActivity and any subclass, so the same binder fills the inherited fields of a
 * subclass target.
 */
public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are looked up, usually the activity itself. Binding must finish
   * before any code touches these fields, because every one starts as null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first requires the view to exist, then casts it to the field's type. The quoted
    // description is the text reported if either step fails.
    view = finder.findRequiredView(source, R.id.regist_nameText, "field 'registNameText'");
    target.registNameText = finder.castView(view, R.id.regist_nameText, "field 'registNameText'");
    view = finder.findRequiredView(source, R.id.regist_randomImg, "field 'registRandomImg'");
    target.registRandomImg = finder.castView(view, R.id.regist_randomImg, "field 'registRandomImg'");
    view = finder.findRequiredView(source, R.id.regist_randomText, "field 'registRandomText'");
    target.registRandomText = finder.castView(view, R.id.regist_randomText, "field 'registRandomText'");
    view = finder.findRequiredView(source, R.id.regist_yanzhengImg, "field 'registYanzhengImg'");
    target.registYanzhengImg = finder.castView(view, R.id.regist_yanzhengImg, "field 'registYanzhengImg'");
    view = finder.findRequiredView(source, R.id.regist_yanzhengText, "field 'registYanzhengText'");
    target.registYanzhengText = finder.castView(view, R.id.regist_yanzhengText, "field 'registYanzhengText'");
    view = finder.findRequiredView(source, R.id.regist_showPassImg, "field 'registShowPassImg'");
    target.registShowPassImg = finder.castView(view, R.id.regist_showPassImg, "field 'registShowPassImg'");
    view = finder.findRequiredView(source, R.id.regist_passText, "field 'registPassText'");
    target.registPassText = finder.castView(view, R.id.regist_passText, "field 'registPassText'");
    view = finder.findRequiredView(source, R.id.regist_xieyiButton, "field 'registXieyiButton'");
    target.registXieyiButton = finder.castView(view, R.id.regist_xieyiButton, "field 'registXieyiButton'");
    view = finder.findRequiredView(source, R.id.regist_submitButton, "field 'registSubmitButton'");
    target.registSubmitButton = finder.castView(view, R.id.regist_submitButton, "field 'registSubmitButton'");
    view = finder.findRequiredView(source, R.id.regist_refreshRandomImg, "field 'registRefreshRandomImg'");
    target.registRefreshRandomImg = finder.castView(view, R.id.regist_refreshRandomImg, "field 'registRefreshRandomImg'");
    view = finder.findRequiredView(source, R.id.regist_checkView, "field 'registCheckView'");
    target.registCheckView = finder.castView(view, R.id.regist_checkView, "field 'registCheckView'");
    view = finder.findRequiredView(source, R.id.regist_random_part, "field 'registRandomPart'");
    target.registRandomPart = finder.castView(view, R.id.regist_random_part, "field 'registRandomPart'");
    view = finder.findRequiredView(source, R.id.regist_xieYiPart, "field 'registXieYiPart'");
    target.registXieYiPart = finder.castView(view, R.id.regist_xieYiPart, "field 'registXieYiPart'");
    view = finder.findRequiredView(source, R.id.regist_zhuCeXieYi, "field 'registZhuCeXieYi'");
    target.registZhuCeXieYi = finder.castView(view, R.id.regist_zhuCeXieYi, "field 'registZhuCeXieYi'");
    view = finder.findRequiredView(source, R.id.regist_yinSiTiaoKuan, "field 'registYinSiTiaoKuan'");
    target.registYinSiTiaoKuan = finder.castView(view, R.id.regist_yinSiTiaoKuan, "field 'registYinSiTiaoKuan'");
    // placeholder is declared as a plain View, so it is assigned without the castView step.
    target.placeholder = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    view = finder.findRequiredView(source, R.id.regist_smsPrompt, "field 'smsPrompt'");
    target.smsPrompt = finder.castView(view, R.id.regist_smsPrompt, "field 'smsPrompt'");
  }

  /**
   * Nulls each field filled by bind, placeholder and smsPrompt included, so none of them holds a
   * view afterwards.
   */
  @Override public void unbind(T target) {
    target.registNameText = null;
    target.registRandomImg = null;
    target.registRandomText = null;
    target.registYanzhengImg = null;
    target.registYanzhengText = null;
    target.registShowPassImg = null;
    target.registPassText = null;
    target.registXieyiButton = null;
    target.registSubmitButton = null;
    target.registRefreshRandomImg = null;
    target.registCheckView = null;
    target.registRandomPart = null;
    target.registXieYiPart = null;
    target.registZhuCeXieYi = null;
    target.registYinSiTiaoKuan = null;
    target.placeholder = null;
    target.smsPrompt = null;
  }
}
