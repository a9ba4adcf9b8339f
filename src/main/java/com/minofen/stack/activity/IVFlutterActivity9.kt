/*
 * Subclass with no members that keeps IVFlutterActivity behavior unchanged.
 */
package com.minofen.stack.activity

class IVFlutterActivity9 : IVFlutterActivity()
