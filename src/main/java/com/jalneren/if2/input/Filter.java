package com.jalneren.if2.input;

import java.util.Observable;
import java.util.Observer;

/**
 * Filter is an abstract super class used for processing incoming video (and 
 * potentially other) data. It implements the Observer interface so
 * that this filter can be incorporated into any filter chain.
 *
 */
public abstract class Filter extends Observable implements Observer{

}
