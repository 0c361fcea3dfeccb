/*
 * A callback that receives the name of a file that has been opened.
 */
package com.brabeza.mfa;

public interface MacFileOpenListener {
    void macFileHasOpened(String fileName);
}
