/*
 * Immutable holder of a name, image and id set once in the constructor; its string form is the
 * name alone.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and that
 * value changes when members change.
 */
@SuppressWarnings("serial")
public class Person implements Serializable {

	private String name;
	private String Image;
	private String Id;
	
	public Person(String n,String image,String id) {
		name = n;
		Image = image;
		Id = id;
	}

	public String getName()
	{
		return name;
	}
	
	public String getImage()
	{
		return Image;
	}
	
	public String getId()
	{
		return Id;
	}
	
	public String toString()
	{
		return name;
	}

	
}
