// Stand-in for Firebase's EncoderConfig.
package e5

interface EncoderConfig
