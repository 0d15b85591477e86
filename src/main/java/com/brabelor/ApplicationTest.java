/*
 * Android instrumentation test scaffold that sets up the base Application class under test.
 */
package com.brabelor;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
