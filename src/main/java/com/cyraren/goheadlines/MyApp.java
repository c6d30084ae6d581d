package com.cyraren.goheadlines;

import android.app.Application;

public class MyApp extends Application {
    /**
     * Static slot that starts as null.
     */
    private static MyApp instance = null;

}
