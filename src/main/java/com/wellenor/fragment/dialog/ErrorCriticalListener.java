package com.wellenor.fragment.dialog;

/**
 * Implemented by the activity hosting ErrorCriticalDialog to handle a tech-support request.
 */
public interface ErrorCriticalListener
{
    void onTechSupportRequested();
}
