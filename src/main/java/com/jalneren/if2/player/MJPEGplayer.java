/*
 * Adds nothing to Player except its own serialization version number.
 */
package com.jalneren.if2.player;

public class MJPEGplayer 
extends Player
{
	private static final long serialVersionUID = 1L;
}
