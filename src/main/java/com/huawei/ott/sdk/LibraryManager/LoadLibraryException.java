package com.huawei.ott.sdk.LibraryManager;

/**
 * Checked exception carrying a library type code; LIBRARY_BASE is the only code defined here.
 */
public class LoadLibraryException extends Exception {

    private static final long serialVersionUID = -2009933834824850463L;

    private int libType;

    /**
     * Base library exception type
     */
    public static final int LIBRARY_BASE = 1;

    /**
     * The constructor
     * 
     * @param libType
     *            the library exception
     */
    public LoadLibraryException(int libType) {
        super();
        this.libType = libType;
    }

    /**
     * The type of get method for exception
     * 
     * @return the exception type
     */
    public int getLibType() {
        return libType;
    }

}
