package com.fr.restriction;

/**
 * Stand-in for the maker's refusal of a job when the server runs short of memory.
 */
public class MemoryAlarmException extends RuntimeException {
}
