/*
 * Declares the upgrader type and the empty context passed to each upgrade call.
 */
package com.bea.workshop.upgrade81;

/**
 * The plug-in's upgrader type. The host hands an IUpgradeContext to each upgrade call.
 */
public interface IUpgrader
{
    public interface IUpgradeContext
    {
    }
}
