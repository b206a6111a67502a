/*
 * Implements IAbility with fixed results: an empty application list, a blank AppModel and sync
 * status 0, while closeWindow and goHome both finish the activity held in Zilla.ACTIVITY.
 */
package com.ixtanex.app.module.home.h5.ability;

import com.ixtanex.app.module.home.model.AppModel;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.Zilla;

public class AbilityImp implements IAbility {
    @Override
    public List<AppModel> getApplication(){
        return new ArrayList<>();
    }

    @Override
    public AppModel getCurrentApp() {
        return new AppModel();
    }

    @Override
    public void closeWindow(){
        Zilla.ACTIVITY.finish();
    }

    @Override
    public void goHome(){
        // Same action as closeWindow: it finishes Zilla.ACTIVITY rather than opening another
        // screen.
        Zilla.ACTIVITY.finish();
    }

    @Override
    public void goPair(){
        //TODO 实现配对
    }

    @Override
    public void doSyn(){
        //TODO 实现同步
    }

    @Override
    public int getSynStatus(){
        return 0;
    }
}
