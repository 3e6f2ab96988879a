// Stand-in for the old REST client: names the type an entity is read as.
package com.sun.jersey.api.client;

public abstract class GenericType<T> {
}
