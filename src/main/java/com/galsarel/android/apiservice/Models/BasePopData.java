/*
 * Contract for items that supply a single string through getValue.
 */
package com.galsarel.android.apiservice.Models;

public interface BasePopData {
    String getValue();
}
