package com.minofen.stack.h5.activity

/**
 * Subclass with no members that keeps IVH5Activity behavior unchanged.
 */
class IVH5Activity4 : IVH5Activity()
