/*
 * Keeps a list of observers and calls each one, in attach order, with the key passed to
 * notifyChange. SubcriptionUtils broadcasts purchase success this way.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap;

import java.util.ArrayList;

public class MySubject {

    private static MySubject INSTANCE;

    public MySubject() {
        INSTANCE = this;
    }

    private ArrayList<MyObserver> observers = new ArrayList<>();

    public void attach(MyObserver observer) {
        observers.add(observer);
    }

    public void detach(MyObserver observer) {
        observers.remove(observer);
    }

    public void notifyChange(String key) {
        for (MyObserver myObserver : observers) {
            myObserver.update(key);
        }

    }


    /**
     * Returns the most recently constructed instance; if none exists, it creates one, which
     * registers itself through the constructor.
     */
    public static MySubject getInstance() {
        if (INSTANCE != null)
            return INSTANCE;
        return new MySubject();
    }
}
