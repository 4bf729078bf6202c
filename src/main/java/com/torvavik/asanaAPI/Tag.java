/*
 * Tag read from the API; only the inherited id and name are mapped.
 */
package com.torvavik.asanaAPI;

public class Tag extends AsanaListItem {
}
