package compat;

/**
 * Lock object guarding the creation of compat delegates.
 */
public final class DelegateRegistry {
}
