/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.welrora.shanghaibags.model;

public class RadioTelevisionUser {

}
