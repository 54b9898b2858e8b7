/*
 * Tags each option item as MANAGED or UNMANAGED. Only MANAGED items can be shown disabled by
 * ManagedSpinnerAdapter.
 */
package cymelix.vpn;

enum AccountType {
    MANAGED, UNMANAGED
}
