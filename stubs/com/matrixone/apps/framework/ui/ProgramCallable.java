// Stand-in for the PLM host: marks a program method that its pages may call.
package com.matrixone.apps.framework.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProgramCallable
{
}
