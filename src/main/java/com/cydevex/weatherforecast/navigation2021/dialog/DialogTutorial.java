/*
 * Declares DialogTutorial, a public class with no fields or methods.
 */
package com.cydevex.weatherforecast.navigation2021.dialog;

public class DialogTutorial {
}
