// Stand-in for authlib's PropertyMap: profile properties by name.
package com.mojang.authlib.properties;

import java.util.HashMap;

public class PropertyMap extends HashMap<String, Property> {}
