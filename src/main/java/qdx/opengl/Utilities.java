package qdx.opengl;

public class Utilities {
}
