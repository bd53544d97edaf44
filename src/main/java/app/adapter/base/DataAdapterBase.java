package app.adapter.base;

import ui.holders.BaseHolder;

/**
 * Adapter that shows data of type D, handed to it by its screen, in holders of type H.
 */
public abstract class DataAdapterBase<H extends BaseHolder, D> extends ItemAdapterBase<H> {
}
