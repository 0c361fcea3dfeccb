package com.brabeza.ui;

/** Owner of the maps that a MapHolder keeps. */
interface MapOwner {
}
