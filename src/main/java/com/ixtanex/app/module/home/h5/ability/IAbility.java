/*
 * Declares app lookup, window, pairing and sync operations, which AbilityImp implements.
 */
package com.ixtanex.app.module.home.h5.ability;

import com.ixtanex.app.module.home.model.AppModel;

import java.util.List;

public interface IAbility {
    List<AppModel> getApplication();
    AppModel getCurrentApp();
    void closeWindow();
    void goHome();
    void goPair();
    void doSyn();
    int getSynStatus();
}
